package me.drarebex.leafnote.view

import me.drarebex.leafnote.net.model.AppConfigItemVo
import result.Result

internal val MainActivity14 = { it: Result<List<AppConfigItemVo>> -> showAppConfigMessage(it) }

/**
 * Toasts only the result's message; the list itself is not read.
 */
fun showAppConfigMessage(it: Result<List<AppConfigItemVo>>) {
    app.extensions.ToastHelper.showToast(it.message)
}
