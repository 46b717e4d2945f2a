/*
 * Exposes a callback that toasts the message of an activities-map Resources result through
 * ToastHelper, without checking its status.
 */
package me.drarebex.leafnote.view

import me.drarebex.uix.widget.chart.ActivitiesMapView
import me.drarebex.vmlib.bean.Resources

internal val ActivitiesMapErrorToast = { it: Resources<List<ActivitiesMapView.Activity>> -> showActivitiesError(it) }

fun showActivitiesError(it: Resources<List<ActivitiesMapView.Activity>>) {
    app.extensions.ToastHelper.showToast(it.message)
}
