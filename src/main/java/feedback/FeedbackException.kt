package feedback

/** A feedback that could not be sent: [code] and the message shown to the user. */
class FeedbackException(val code: Int, message: String?) : Exception(message)
