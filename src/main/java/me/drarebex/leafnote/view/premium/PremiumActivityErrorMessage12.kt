/*
 * Callback for a Result holding a list of AppPaymentVo that shows only its message in a toast and
 * ignores the data.
 */
package me.drarebex.leafnote.view.premium

import app.extensions.ToastHelper
import app.bean.Result
import kotlin.jvm.functions.Function1
import me.drarebex.leafnote.net.model.AppPaymentVo

object PremiumActivityErrorMessage12 : Function1<Result<List<AppPaymentVo>>, Unit> {

    override fun invoke(result: Result<List<AppPaymentVo>>) {
        ToastHelper.showMessage(result.message)
    }
}
