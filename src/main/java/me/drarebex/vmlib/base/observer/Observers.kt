package me.drarebex.vmlib.base.observer

import me.drarebex.vmlib.base.BaseActivity
import me.drarebex.vmlib.bean.Resources

/**
 * Observes the single-value channel of [cls] of this activity's view model: [success] gets the
 * result, [fail] the failure message.
 */
fun <T> BaseActivity<*>.observe(cls: Class<T>, success: (Resources<T>) -> Unit, fail: (String?) -> Unit) =
    getViewModel().getObservable(cls).observe(this) {
        when {
            it.isSuccess -> success(it)
            it.isFailed -> fail(it.message)
        }
    }
