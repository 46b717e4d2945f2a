package app.bean

/**
 * The outcome of a repository call: data on success, an error code and message (and the cause,
 * where there is one) on failure.
 */
class Result<T> private constructor(
    private val success: Boolean,
    val data: T?,
    val code: String?,
    message: String?
) {
    /** The error message; empty when there is none. */
    val message: String = message.orEmpty()

    var throwable: Throwable? = null

    fun isSuccess(): Boolean = success

    fun isFailed(): Boolean = !success

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Result<T> = Result(true, data, null, null)

        @JvmStatic
        fun <T> failed(code: String?, message: String?): Result<T> = Result(false, null, code, message)
    }
}
