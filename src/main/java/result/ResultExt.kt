@file:JvmName("ResultExt")

package result

import app.bean.Result

/** Runs [block] with the data when this result succeeded; returns the result for chaining. */
fun <T> Result<T>.onSuccess(block: (T) -> Unit): Result<T> = apply {
    val value = data
    if (isSuccess() && value != null) block(value)
}

/** Runs [block] with the error code and message when this result failed; returns the result. */
fun <T> Result<T>.onFailure(block: (String, String) -> Unit): Result<T> = apply {
    if (isFailed()) block(code.orEmpty(), message)
}
