/*
 * Callback for a Result holding a single premium item that shows only the result's message as a
 * toast.
 */
package me.drarebex.leafnote.view.premium

import app.extensions.ToastHelper
import app.premium.Item2 as PremiumItem
import app.bean.Result
import kotlin.jvm.functions.Function1

object PremiumActivityErrorMessage3 : Function1<Result<PremiumItem>, Unit> {

    override fun invoke(result: Result<PremiumItem>) {
        ToastHelper.showMessage(result.message)
    }
}
