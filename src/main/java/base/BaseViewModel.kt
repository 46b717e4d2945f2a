/*
 * Keeps a map of LiveData channels keyed by class, tag and shape (single or list). A channel is
 * made on first use, whether by an observer or an emitter, so either side may come first. Every
 * post ends in emit(), which sets the value at once on the main thread and posts it from any
 * other. Instance methods, reified inline helpers and the static companion forms all build a
 * Resources and pass it to emit() directly or through emitState(), which writes the same state to
 * both shapes.
 */
package base

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import me.drarebex.vmlib.bean.Resources

/**
 * View-model base: results are posted per type (and optional tag) into channels that the screens
 * observe through [getObservable], [getListObservable] and [getTaggedObservable].
 * A single value and a list of the same type go to separate channels; loading and failures reach
 * both, since they carry no value.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Channels are created lazily and never removed; access goes through liveData(), which locks
     * this map.
     */
    private val channels = HashMap<String, MutableLiveData<Resources<*>>>()

    /**
     * The boxed class name means int.class and Integer.class share a channel. Integer with tag 3
     * as a list gives "java.lang.Integer#3#list", and without a tag "java.lang.Integer##one".
     */
    private fun key(cls: Class<*>, tag: Int?, list: Boolean) =
        "${cls.kotlin.javaObjectType.name}#${tag ?: ""}#${if (list) "list" else "one"}"

    /**
     * The same key always returns the same instance, which is how an emitter and an observer of
     * the same type, tag and shape meet; the cast to R is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <R> liveData(cls: Class<*>, tag: Int?, list: Boolean): MutableLiveData<Resources<R>> =
        synchronized(channels) {
            // getOrPut runs under the lock, so two threads asking for a new key still get one
            // shared LiveData.
            channels.getOrPut(key(cls, tag, list)) { MutableLiveData() } as MutableLiveData<Resources<R>>
        }

    private fun <R> emit(cls: Class<*>, tag: Int?, list: Boolean, value: Resources<R>) {
        val data = liveData<R>(cls, tag, list)
        // A background postValue is delivered later on the main thread. If several values are
        // posted before it runs, observers see only the last.
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }

    /**
     * A success carries data and the tag and block, with no code or message.
     */
    private fun emitValue(cls: Class<*>, data: Any?, tag: Int?, block: Long?, list: Boolean) =
        emit(cls, tag, list, Resources(Resources.SUCCESS, data, tag = tag, block = block))

    /**
     * Loading and failure carry no data, so they are built here and sent to both shapes.
     */
    private fun emitState(cls: Class<*>, status: Int, code: String?, msg: String?, tag: Int?, block: Long?) =
        emitState(Resources(status, null, code, msg, tag, block), cls)

    private fun emitState(value: Resources<Any?>, cls: Class<*>) {
        // Both writes use the value's own tag, so a tagged failure reaches the single and the list
        // channel of that tag only.
        emit(cls, value.tag, false, value)
        emit(cls, value.tag, true, value)
    }

    /**
     * The untagged single-value channel; untagged emits such as success or notifyChange without a
     * tag land here.
     */
    fun <T> getObservable(cls: Class<T>): LiveData<Resources<T>> = liveData(cls, null, false)

    /**
     * Same channel as getObservable.
     */
    fun <T> observeAs(cls: Class<T>): LiveData<Resources<T>> = getObservable(cls)

    /** [sticky] is part of the callers' form; every channel hands its last state to new observers. */
    @Suppress("UNUSED_PARAMETER")
    fun <T> getTaggedObservable(cls: Class<T>, tag: Int?, sticky: Boolean): LiveData<Resources<T>> =
        liveData(cls, tag, false)

    /**
     * The list channel for this class and tag; it also receives the loading and failure states
     * emitted for the single channel.
     */
    @Suppress("UNUSED_PARAMETER")
    fun <T> getListObservable(cls: Class<T>, tag: Int?, sticky: Boolean): LiveData<Resources<List<T>>> =
        liveData(cls, tag, true)

    /**
     * sticky is accepted but not read; only tag and block affect what is sent.
     */
    @JvmOverloads
    fun <T> notifyChange(cls: Class<T>, data: T?, tag: Int? = null, sticky: Boolean = false, block: Long? = null) =
        emitValue(cls, data, tag, block, false)

    /** A value with the caller's extra fields [udf2] and [udf3]. */
    @JvmOverloads
    fun <T> postValue(cls: Class<T>, data: T?, tag: Int? = null, sticky: Boolean = false, block: Long? = null,
                      udf2: Any? = null, udf3: Boolean? = null) =
        emit(cls, tag, false, Resources(Resources.SUCCESS, data, null, null, tag, block, udf2, udf3 ?: false))

    /**
     * Without a tag the failure goes to both untagged channels, so list observers see it as well.
     */
    @JvmOverloads
    fun notifyError(cls: Class<*>, code: String?, msg: String?, tag: Int? = null) =
        emitState(cls, Resources.FAILED, code, msg, tag, null)

    /**
     * Always untagged with no block; use the companion list forms to pass a tag.
     */
    fun <T> notifyListChange(cls: Class<T>, list: List<T>?) = emitValue(cls, list, null, null, true)
    /**
     * Identical to notifyError, so the failure reaches the single channel too.
     */
    fun notifyListError(cls: Class<*>, code: String?, msg: String?) = notifyError(cls, code, msg)
    /**
     * Same as notifyListChange.
     */
    fun <T> postList(cls: Class<T>, list: List<T>?) = notifyListChange(cls, list)
    /**
     * postError and postApiError both forward to notifyError unchanged.
     */
    fun postError(cls: Class<*>, code: String?, msg: String?) = notifyError(cls, code, msg)
    fun postApiError(cls: Class<*>, code: String?, msg: String?) = notifyError(cls, code, msg)
    /**
     * Untagged and with no block; startLoading takes a block.
     */
    fun showLoading(cls: Class<*>) = emitState(cls, Resources.LOADING, null, null, null, null)
    /**
     * Same as showLoading.
     */
    fun showProgress(cls: Class<*>) = showLoading(cls)

    // Kotlin forms: the type comes from the value or the type argument.
    inline fun <reified T> startLoad(block: Long? = null) = startLoading(T::class.java, block)
    /**
     * Emits the same untagged loading state as startLoad with no block, since loading already
     * reaches both channels.
     */
    inline fun <reified T> startLoadList() = startLoading(T::class.java, null)
    /**
     * T's class names the channel, so success(5) goes to java.lang.Integer's untagged single
     * channel.
     */
    inline fun <reified T> success(data: T, block: Long? = null) = notifyChange(T::class.java, data, null, false, block)
    /**
     * Reaches the untagged list channel of T.
     */
    inline fun <reified T> successList(list: List<T>) = notifyListChange(T::class.java, list)
    /**
     * Differs from failureList only in passing block.
     */
    inline fun <reified T> failure(code: String?, msg: String?, block: Long? = null) = fail(T::class.java, code, msg, block)
    /**
     * Untagged failure with no block, delivered to both channels.
     */
    inline fun <reified T> failureList(code: String?, msg: String?) = notifyError(T::class.java, code, msg)

    /**
     * Untagged; the block value travels in the Resources to observers.
     */
    fun startLoading(cls: Class<*>, block: Long?) = emitState(cls, Resources.LOADING, null, null, null, block)
    /**
     * Like notifyError without a tag, but also carrying block.
     */
    fun fail(cls: Class<*>, code: String?, msg: String?, block: Long?) = emitState(cls, Resources.FAILED, code, msg, null, block)

    /**
     * The static forms that Java callers use, with Kotlin's default-argument shape: the trailing
     * mask and marker stand for the defaults; [udf2] to [udf5] are the caller's own fields, handed on to the observers.
     */
    @Suppress("UNUSED_PARAMETER", "FunctionName")
    companion object {
        // A null udf3 is stored as false; list selects the channel, and the other fields travel in
        // the Resources unchanged.
        private fun value(vm: BaseViewModel, cls: Class<*>, data: Any?, tag: Int?, block: Long?, list: Boolean,
                          udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?) =
            vm.emit(cls, tag, list, Resources(Resources.SUCCESS, data, null, null, tag, block, udf2, udf3 ?: false, udf4, udf5))

        // Goes through emitState, so loading and failure reach both channels of the given tag.
        private fun state(vm: BaseViewModel, cls: Class<*>, status: Int, code: String?, msg: String?, tag: Int?, block: Long?,
                          udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?) =
            vm.emitState(Resources(status, null, code, msg, tag, block, udf2, udf3 ?: false, udf4, udf5), cls)

        // a value
        @JvmStatic fun `postSuccess$default`(vm: BaseViewModel, cls: Class<*>, data: Any?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, false, udf2, udf3, udf4, udf5)
        // Like the form above it, this ignores sticky, mask and m and uses each argument exactly
        // as passed.
        @JvmStatic fun postSuccessDefault(vm: BaseViewModel, cls: Class<*>, data: Any?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, false, udf2, udf3, udf4, udf5)
        // Same behaviour as postSuccess$default.
        @JvmStatic fun setSuccess(vm: BaseViewModel, cls: Class<*>, data: Any?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, false, udf2, udf3, udf4, udf5)
        // Same behaviour as postSuccess$default.
        @JvmStatic fun `notifyChanged$default`(vm: BaseViewModel, cls: Class<*>, data: Any?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, false, udf2, udf3, udf4, udf5)
        // Same behaviour as postSuccess$default.
        @JvmStatic fun `postChange$default`(vm: BaseViewModel, cls: Class<*>, data: Any?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, false, udf2, udf3, udf4, udf5)
        // Same behaviour as postSuccess$default.
        @JvmStatic fun `updateValue$default`(vm: BaseViewModel, cls: Class<*>, data: Any?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, false, udf2, udf3, udf4, udf5)

        // a list
        @JvmStatic fun `postList$default`(vm: BaseViewModel, cls: Class<*>, data: List<*>?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, true, udf2, udf3, udf4, udf5)
        // Same as postList$default: the list shape, with every argument used as passed.
        @JvmStatic fun `postListSuccess$default`(vm: BaseViewModel, cls: Class<*>, data: List<*>?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, true, udf2, udf3, udf4, udf5)
        // Same as postList$default.
        @JvmStatic fun postListSuccessDefault(vm: BaseViewModel, cls: Class<*>, data: List<*>?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, true, udf2, udf3, udf4, udf5)
        // Same as postList$default.
        @JvmStatic fun setListSuccess(vm: BaseViewModel, cls: Class<*>, data: List<*>?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, true, udf2, udf3, udf4, udf5)
        // Same as postList$default.
        @JvmStatic fun `notifyItems$default`(vm: BaseViewModel, cls: Class<*>, data: List<*>?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = value(vm, cls, data, tag, block, true, udf2, udf3, udf4, udf5)

        // a failure (single value and list alike)
        @JvmStatic fun `postFailure$default`(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)
        // Same as postFailure$default; the failure reaches both channels.
        @JvmStatic fun postFailureDefault(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)
        // Same as postFailure$default.
        @JvmStatic fun setFailed(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)
        // Same as postFailure$default.
        @JvmStatic fun `notifyError$default`(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)
        // Same as postFailure$default.
        @JvmStatic fun `postError$default`(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)
        // Same as postFailure$default.
        @JvmStatic fun `updateError$default`(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)
        // Despite its name, this always emits a FAILED state.
        @JvmStatic fun `send$default`(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)
        // Goes to both channels, exactly like setFailed.
        @JvmStatic fun setListFailed(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)
        // Same as setListFailed.
        @JvmStatic fun postListFailureDefault(vm: BaseViewModel, cls: Class<*>, code: String?, msg: String?, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.FAILED, code, msg, tag, block, udf2, udf3, udf4, udf5)

        // loading (single value and list alike)
        @JvmStatic fun `postLoading$default`(vm: BaseViewModel, cls: Class<*>, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.LOADING, null, null, tag, block, udf2, udf3, udf4, udf5)
        // Same as postLoading$default; loading reaches both channels.
        @JvmStatic fun postLoadingDefault(vm: BaseViewModel, cls: Class<*>, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.LOADING, null, null, tag, block, udf2, udf3, udf4, udf5)
        // Same as postLoading$default.
        @JvmStatic fun setLoading(vm: BaseViewModel, cls: Class<*>, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.LOADING, null, null, tag, block, udf2, udf3, udf4, udf5)
        // Same as postLoading$default.
        @JvmStatic fun `startLoading$default`(vm: BaseViewModel, cls: Class<*>, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.LOADING, null, null, tag, block, udf2, udf3, udf4, udf5)
        // Goes to both channels, exactly like setLoading.
        @JvmStatic fun setListLoading(vm: BaseViewModel, cls: Class<*>, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.LOADING, null, null, tag, block, udf2, udf3, udf4, udf5)
        // Same as setListLoading.
        @JvmStatic fun `loadList$default`(vm: BaseViewModel, cls: Class<*>, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.LOADING, null, null, tag, block, udf2, udf3, udf4, udf5)
        // Emits a LOADING state with no data, like the other loading forms.
        @JvmStatic fun `clearItems$default`(vm: BaseViewModel, cls: Class<*>, tag: Int?, sticky: Boolean, block: Long?, udf2: Any?, udf3: Boolean?, udf4: Any?, udf5: Any?, mask: Int, m: Any?) = state(vm, cls, Resources.LOADING, null, null, tag, block, udf2, udf3, udf4, udf5)
    }
}
