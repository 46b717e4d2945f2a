/*
 * Callback for a Result holding a list of premium items that toasts the message and ignores the
 * list.
 */
package me.drarebex.leafnote.view.premium

import app.extensions.ToastHelper
import app.premium.Item2 as PremiumItem
import app.bean.Result
import kotlin.jvm.functions.Function1

object PremiumActivityErrorMessage5 : Function1<Result<List<PremiumItem>>, Unit> {

    override fun invoke(result: Result<List<PremiumItem>>) {
        ToastHelper.showMessage(result.message)
    }
}
