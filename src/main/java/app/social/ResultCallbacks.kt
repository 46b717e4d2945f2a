package app.social

import app.bean.Result

/** Runs [block] with the data when this result succeeded; returns the result for chaining. */
inline fun <T> Result<T>.onSuccess(block: (T) -> Unit): Result<T> {
    if (isSuccess()) {
        @Suppress("UNCHECKED_CAST")
        block(data as T)
    }
    return this
}

/** Runs [block] with the error code and message when this result failed; returns the result. */
inline fun <T> Result<T>.onFailed(block: (String, String) -> Unit): Result<T> {
    if (!isSuccess()) {
        block(code ?: "", message ?: "")
    }
    return this
}
