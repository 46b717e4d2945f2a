package me.drarebex.vmlib.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.BaseActivity
import me.drarebex.vmlib.bean.Resources

/** Callbacks for the states of one view-model channel, set in an observe block. */
class ResultCallbacks<T> {
    private var success: (Resources<T>) -> Unit = {}
    private var error: (Resources<T>) -> Unit = {}
    private var loading: (Resources<T>) -> Unit = {}

    fun onSuccess(block: (Resources<T>) -> Unit) { success = block }
    fun onError(block: (Resources<T>) -> Unit) { error = block }
    fun onLoading(block: (Resources<T>) -> Unit) { loading = block }

    fun dispatch(result: Resources<T>) = when {
        result.isSuccess -> success(result)
        result.isFailed -> error(result)
        else -> loading(result)
    }
}

/** Observes a channel of the view model with one callback per state. */
fun <T> LifecycleOwner.observe(
    data: LiveData<Resources<T>>,
    success: (Resources<T>) -> Unit = {},
    fail: (Resources<T>) -> Unit = {},
    loading: (Resources<T>) -> Unit = {},
) = data.observe(this) {
    when {
        it.isSuccess -> success(it)
        it.isFailed -> fail(it)
        else -> loading(it)
    }
}

/** Observes the single-value channel of [cls] of this fragment's view model. */
fun <T> BaseActivity<*, *>.observe(
    cls: Class<T>,
    success: (Resources<T>) -> Unit = {},
    fail: (Resources<T>) -> Unit = {},
    loading: (Resources<T>) -> Unit = {},
) = (this as LifecycleOwner).observe(getBaseVm().getObservable(cls), success, fail, loading)

fun <T> LiveData<Resources<T>>.observeOn(owner: LifecycleOwner, block: ResultCallbacks<T>.() -> Unit) {
    val callbacks = ResultCallbacks<T>().apply(block)
    observe(owner) { callbacks.dispatch(it) }
}

/** Hands successful lists to [success]; [after] runs after every state. */
fun <T> LiveData<Resources<List<T>>>.observeOnList(
    owner: LifecycleOwner,
    success: (Resources<List<T>>) -> Unit,
    after: (Resources<List<T>>) -> Unit = {},
) = observe(owner) {
    if (it.isSuccess) success(it)
    after(it)
}

/** Observes the single-value channel of [cls] of this fragment's view model. */
fun <T> BaseActivity<*, *>.observeResult(cls: Class<T>, block: ResultCallbacks<T>.() -> Unit) =
    getBaseVm().getObservable(cls).observeOn(this, block)
