/*
 * Declares the context element that wraps continuations, found under the companion Key. Its get
 * and minusKey overrides match both the exact Key and polymorphic keys, where an
 * AbstractCoroutineContextKey matches when it is a sub-key of this element's key.
 */
package coroutines

/**
 * Coroutine context element that intercepts continuations.
 */

@SinceKotlin("1.3")
public interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * Key for the [ContinuationInterceptor] instance in the coroutine context.
     */
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * The default implementation does nothing.
     */
    public fun releaseInterceptedContinuation(continuation: Continuation<*>) {}

    @Suppress("UNCHECKED_CAST")
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractCoroutineContextKey<*, *>) {
            @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST")
            return if (key.isSubKey(this.key))
                // If tryCast fails, null is returned even though the sub-key matched.
                key.tryCast(this) as? E else null
        }
        // 此处是由this被当作是指定类型E
        @Suppress("UNCHECKED_CAST")
        return if (ContinuationInterceptor === key) this as E else null
    }

    @Suppress("UNCHECKED_CAST")
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            //这个和上面get()如出一辙
            return if (key.isSubKey(this.key) && key.tryCast(this) != null)
                // Removing a matching key leaves an empty context, because this element is a
                // context holding only itself; otherwise the context is returned unchanged.
                EmptyCoroutineContext else this
        }
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }
}
