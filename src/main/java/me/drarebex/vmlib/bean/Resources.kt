package me.drarebex.vmlib.bean

/**
 * One state of a view-model channel: loading, a value (success) or a failure with its code and
 * message. [tag] tells apart results of the same type, [block] and the udf fields carry the caller's own values.
 */
class Resources<T>(
    val status: Int,
    @Suppress("UNCHECKED_CAST") val data: T = null as T,
    val code: String? = null,
    val message: String? = null,
    val tag: Int? = null,
    val block: Long? = null,
    val udf2: Any? = null,
    val udf3: Boolean = false,
    val udf4: Any? = null,
    val udf5: Any? = null,
) {
    /** The value posted: [data] under the name the screens read. */
    val value: T get() = data

    /** The number posted beside the value (e.g. a cursor position); 0 when none. */
    val extra: Long get() = block ?: 0L

    val isLoading get() = status == LOADING
    val isSuccess get() = status == SUCCESS
    val isFailed get() = status == FAILED

    override fun toString() = "Resources(status=$status, data=$data, code=$code, message=$message)"

    companion object {
        const val LOADING = 0
        const val SUCCESS = 1
        const val FAILED = 2
    }
}
