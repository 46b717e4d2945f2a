/*
 * Callback for a Result with a list of AppPaymentVo that toasts the result's message text and
 * leaves the list unused.
 */
package me.drarebex.leafnote.view.premium

import app.extensions.ToastHelper
import app.bean.Result
import kotlin.jvm.functions.Function1
import me.drarebex.leafnote.net.model.AppPaymentVo

object PremiumActivityErrorMessage9 : Function1<Result<List<AppPaymentVo>>, Unit> {

    override fun invoke(result: Result<List<AppPaymentVo>>) {
        ToastHelper.showMessage(result.message)
    }
}
