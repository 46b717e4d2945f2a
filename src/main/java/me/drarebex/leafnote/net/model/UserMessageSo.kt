package me.drarebex.leafnote.net.model

/** Request of user messages, or of marking them read. */
open class UserMessageSo {
    var messageIds: List<Long>? = null
}
