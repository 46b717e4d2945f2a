package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A [MutableLiveData] whose observers choose whether they take the value it held before they
 * were registered (sticky) or only the values set after.
 */
open class StickyLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    fun observe(owner: LifecycleOwner, sticky: Boolean, observer: Observer<in T>) {
        if (sticky) {
            super.observe(owner, observer)
            return
        }
        val start = version
        super.observe(owner) { value -> if (version > start) observer.onChanged(value) }
    }

    fun observeSticky(owner: LifecycleOwner, sticky: Boolean, observer: Observer<in T>) = observe(owner, sticky, observer)

    fun observeEvent(owner: LifecycleOwner, sticky: Boolean, observer: Observer<in T>) = observe(owner, sticky, observer)

    /** Takes an observer of any type argument, as callers that hold this source by a star projection pass it. */
    @Suppress("UNCHECKED_CAST")
    fun observeWith(owner: LifecycleOwner, sticky: Boolean, observer: Observer<*>) =
        observe(owner, sticky, observer as Observer<in T>)
}

typealias EventLiveData<T> = StickyLiveData<T>

typealias SingleLiveEvent<T> = StickyLiveData<T>

typealias SingleLiveData<T> = StickyLiveData<T>

typealias StickyResourceLiveData<T> = StickyLiveData<T>

typealias StickySource<T> = StickyLiveData<T>
