/*
 * Callback for a Result holding a list of AppReviewVo that shows only its message in a toast,
 * ignoring the data.
 */
package me.drarebex.leafnote.view.premium

import app.extensions.ToastHelper
import app.bean.Result
import kotlin.jvm.functions.Function1
import me.drarebex.leafnote.net.model.AppReviewVo

object PremiumActivityErrorMessage7 : Function1<Result<List<AppReviewVo>>, Unit> {

    override fun invoke(result: Result<List<AppReviewVo>>) {
        ToastHelper.showMessage(result.message)
    }
}
