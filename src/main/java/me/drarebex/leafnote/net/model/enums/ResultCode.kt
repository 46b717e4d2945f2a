package me.drarebex.leafnote.net.model.enums

/** Server result codes the app reacts to, with a default message. */
enum class ResultCode(val code: Long, val message: String) {
    UNAUTHORIZED(401, "Unauthorized"),
    USER_TOKEN_EXPIRED(1001, "User token expired"),
    USER_BOUND_ALREADY(1002, "User bound already"),
    ERROR_PAYMENT_FREE_TRAIL_USED(2001, "Free trial used already"),
    THIRD_PART_REQUEST_ERROR(3001, "Third party request error")
}
