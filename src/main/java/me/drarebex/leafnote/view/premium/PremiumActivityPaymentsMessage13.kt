/*
 * Callback taking a payment-list Result that never reads it and shows the same
 * premium_payments_toast string resource as a toast.
 */
package me.drarebex.leafnote.view.premium

import app.extensions.ToastHelper
import app.bean.Result
import kotlin.jvm.functions.Function1
import me.drarebex.leafnote.R
import me.drarebex.leafnote.net.model.AppPaymentVo

object PremiumActivityPaymentsMessage13 : Function1<Result<List<AppPaymentVo>>, Unit> {

    override fun invoke(result: Result<List<AppPaymentVo>>) {
        ToastHelper.showResId(R.string.premium_payments_toast)
    }
}
