package me.drarebex.leafnote.net.model

/** Request to register or read a device user: the id the device was given before, if any. */
open class DeviceUserSo {
    var id: Long? = null
}
