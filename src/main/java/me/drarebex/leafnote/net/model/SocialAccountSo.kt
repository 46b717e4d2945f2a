package me.drarebex.leafnote.net.model

/** Request of social accounts. */
open class SocialAccountSo
