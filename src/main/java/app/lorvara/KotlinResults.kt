@file:JvmName("KotlinResults")

package app.lorvara

/*
 * kotlin.Result for Java code: javac cannot call Result's own (mangled) factories, so NoteReader
 * builds the Result<T> it hands to Kotlin callers here. The nullable return type keeps the
 * value boxed, as a Java signature that says kotlin.Result needs.
 */

fun <T> success(value: T): Result<T>? = Result.success(value)

fun <T> failure(exception: Throwable): Result<T>? = Result.failure(exception)
