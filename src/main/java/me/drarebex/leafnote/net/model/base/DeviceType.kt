package me.drarebex.leafnote.net.model.base

/** The kind of device a client runs on. */
enum class DeviceType {
    ANDROID
}
