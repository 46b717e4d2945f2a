package me.drarebex.leafnote.net.model

/** A social account of the developer or the app. */
open class SocialAccount {
    var name: String? = null
    var logo: String? = null
    var link: String? = null
    var platform: String? = null
    var description: String? = null
}
