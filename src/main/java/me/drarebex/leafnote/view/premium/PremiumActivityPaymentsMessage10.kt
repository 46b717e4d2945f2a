/*
 * Callback for a payment-list Result that ignores the result entirely and always toasts the fixed
 * premium_payments_toast string resource.
 */
package me.drarebex.leafnote.view.premium

import app.extensions.ToastHelper
import app.bean.Result
import kotlin.jvm.functions.Function1
import me.drarebex.leafnote.R
import me.drarebex.leafnote.net.model.AppPaymentVo

object PremiumActivityPaymentsMessage10 : Function1<Result<List<AppPaymentVo>>, Unit> {

    override fun invoke(result: Result<List<AppPaymentVo>>) {
        ToastHelper.showResId(R.string.premium_payments_toast)
    }
}
