package me.drarebex.leafnote.net.model

/** Request to register or read a device user. */
open class DeviceUserSo
