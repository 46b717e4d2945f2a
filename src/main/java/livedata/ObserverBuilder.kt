package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import me.drarebex.vmlib.bean.Resources

/**
 * Builds the observer of a view-model channel ([Resources]): one handler per state, and a final
 * handler that runs after a success or a failure. [sticky]: whether the observer also takes the
 * state the channel held before it was registered (see [StickyLiveData]).
 */
open class ObserverBuilder<T> {

    var sticky: Boolean = false

    private var success: ((Resources<T>) -> Unit)? = null
    private var failure: ((Resources<T>) -> Unit)? = null
    private var loading: ((Resources<T>) -> Unit)? = null
    private var finally: (() -> Unit)? = null

    fun isSticky(): Boolean = sticky

    fun onSuccess(block: (Resources<T>) -> Unit) {
        success = block
    }

    fun onFail(block: (Resources<T>) -> Unit) {
        failure = block
    }

    fun onError(block: (Resources<T>) -> Unit) = onFail(block)

    fun onLoading(block: (Resources<T>) -> Unit) {
        loading = block
    }

    fun onInfo(block: (Resources<T>) -> Unit) = onLoading(block)

    fun onFinally(block: () -> Unit) {
        finally = block
    }

    val observer: Observer<Resources<T>> = Observer { res ->
        when (res.status) {
            Resources.LOADING -> loading?.invoke(res)
            Resources.SUCCESS -> {
                success?.invoke(res)
                finally?.invoke()
            }
            else -> {
                failure?.invoke(res)
                finally?.invoke()
            }
        }
    }

    fun build(): Observer<Resources<T>> = observer

    fun createObserver(): Observer<Resources<T>> = observer
}

typealias ResourceObserverBuilder<T> = ObserverBuilder<T>

typealias DataWorker<T> = ObserverBuilder<T>

/** Observes the channel with the handlers that [block] sets. */
fun <T> LiveData<Resources<T>>.result(owner: LifecycleOwner, block: ObserverBuilder<T>.() -> Unit) {
    val builder = ObserverBuilder<T>().apply(block)
    if (builder.isSticky()) {
        observe(owner, builder.observer)
    } else {
        val held = value
        var first = true
        observe(owner, Observer { res ->
            val old = first && held != null && res === held
            first = false
            if (!old) builder.observer.onChanged(res)
        })
    }
}
