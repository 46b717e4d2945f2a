package me.drarebex.leafnote.net.model

/** Request of developer topics. */
open class AppTopicSo
