package me.drarebex.leafnote.net.model.base

import app.bean.Result

/** The answer of a server call: success flag, code, message and payload. */
open class BusinessResponse<T> {
    var success: Boolean = false
    var code: String? = null
    var message: String? = null
    var data: T? = null
    /** Extra numbers and texts some calls answer with (a code's id, the unread count, ...). */
    var udf1: Long? = null
    var udf4: String? = null

    /** This answer as a failed [Result] with its code and message. */
    fun <R> asFailure(): Result<R> = Result.failed(code, message)
}
