package me.drarebex.leafnote.net.model

/** Feedback sent to the developer. */
open class FeedbackVo {
    var type: Int? = null
    var content: String? = null
    var contact: String? = null
    var userId: Long? = null
    var userAccount: String? = null
}
