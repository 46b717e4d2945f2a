package me.drarebex.leafnote.net.model.base

/** The body of every server call: the payload, the client it comes from and whether the server needs that client info. */
open class BusinessRequest<T> {
    var data: T? = null
    var clientInfoRequired: Boolean = false
    var clientInfo: ClientInfo = ClientInfo()

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> get(postData: T?, clientInfoRequired: Boolean = false): BusinessRequest<T> = BusinessRequest<T>().also {
            it.data = postData
            it.clientInfoRequired = clientInfoRequired
        }
    }
}
