/*
 * Callback that toasts the message of a device-user Resources result; the nullable payload itself
 * is never read.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.vmlib.bean.Resources

internal val DeviceUserErrorToast = { it: Resources<DeviceUserVo?> -> showDeviceUserMessage(it) }

fun showDeviceUserMessage(it: Resources<DeviceUserVo?>) {
    app.extensions.ToastHelper.showToast(it.message)
}
