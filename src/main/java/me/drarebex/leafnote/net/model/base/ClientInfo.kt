package me.drarebex.leafnote.net.model.base

/** The client a request or event comes from; platform is a JSON text of [Platform]. */
open class ClientInfo {
    var platform: String? = null
    var language: String? = null
}
