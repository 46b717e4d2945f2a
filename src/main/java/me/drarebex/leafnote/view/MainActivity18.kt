package me.drarebex.leafnote.view

import me.drarebex.leafnote.net.model.DeviceUserVo
import result.Result

internal val MainActivity18 = { it: Result<DeviceUserVo?> -> showDeviceUserMessage(it) }

/**
 * Toasts the result's message whether or not a user is present.
 */
fun showDeviceUserMessage(it: Result<DeviceUserVo?>) {
    app.extensions.ToastHelper.showToast(it.message)
}
