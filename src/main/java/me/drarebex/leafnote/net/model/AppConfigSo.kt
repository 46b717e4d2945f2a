package me.drarebex.leafnote.net.model

import me.drarebex.leafnote.net.model.base.DeviceType

/** Request of the app config: who asks. */
open class AppConfigSo {
    var channel: String? = null
    var currentVersion: String? = null
    var platform: DeviceType? = null
}
