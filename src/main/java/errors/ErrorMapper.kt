package errors

/**
 * Turns a throwable from a remote call into an error code and message: the code is the
 * throwable's type, the message its own.
 */
object ErrorMapper {

    fun toCodeAndMessage(throwable: Throwable): Pair<String?, String?>? =
        Pair(throwable.javaClass.simpleName, throwable.message)
}
