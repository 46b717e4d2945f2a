package me.drarebex.leafnote.net.model

/** A user review of the app. */
open class AppReviewVo {
    var id: Long? = null
    var userName: String? = null
    var content: String? = null
    var typeName: String? = null
    var enabled: Boolean? = null
}
