package me.drarebex.leafnote.net.model.base

/** The platform of a device, parsed from [ClientInfo.platform]. */
open class Platform {
    var type: DeviceType? = null
}
