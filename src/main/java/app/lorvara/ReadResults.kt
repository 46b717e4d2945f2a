@file:JvmName("ReadResults")

package app.lorvara

/**
 * kotlin.Result objects for NoteReader's Java code, which cannot build them itself: the value
 * comes back boxed, ready to be returned as kotlin.Result.
 */
fun boxResultSuccess(value: Any?): Any = Result.success(value)

fun boxResultFailure(error: Throwable): Any = Result.failure<Any?>(error)
