package me.drarebex.leafnote.net.model.base

/** A [BusinessResponse] that carries a second payload of type B besides data. */
open class AnyBusinessResponse<T, B> : BusinessResponse<T>() {
    var extra: B? = null
}
