package me.drarebex.leafnote.net.model.base

/** The body of every server call: the payload and whether the call acts for the signed-in user. */
open class BusinessRequest<T> {
    var data: T? = null
    var needAuth: Boolean = false

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> get(data: T?, needAuth: Boolean = false): BusinessRequest<T> = BusinessRequest<T>().also {
            it.data = data
            it.needAuth = needAuth
        }
    }
}
