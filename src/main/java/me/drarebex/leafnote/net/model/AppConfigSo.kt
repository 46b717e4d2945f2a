package me.drarebex.leafnote.net.model

/** Request of the app config: who asks. */
open class AppConfigSo {
    var channel: String? = null
    var currentVersion: Int? = null
    var platform: String? = null
}
