package me.drarebex.leafnote.net.model

/** Request of the goods list. */
open class AppGoodsSo
