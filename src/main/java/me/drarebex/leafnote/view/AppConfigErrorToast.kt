/*
 * Holds a callback that passes an app-config Resources result to a function that toasts its
 * message unchanged.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.net.model.AppConfigItemVo
import me.drarebex.vmlib.bean.Resources

internal val AppConfigErrorToast = { it: Resources<List<AppConfigItemVo>> -> showAppConfigMessage(it) }

fun showAppConfigMessage(it: Resources<List<AppConfigItemVo>>) {
    app.extensions.ToastHelper.showToast(it.message)
}
