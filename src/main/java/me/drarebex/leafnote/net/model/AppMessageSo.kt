package me.drarebex.leafnote.net.model

/** Request of the app messages. */
open class AppMessageSo
