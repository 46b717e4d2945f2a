package me.drarebex.leafnote.view

import me.drarebex.uix.widget.chart.ActivitiesMapView
import result.Result

internal val MainActivity32 = { it: Result<List<ActivitiesMapView.Activity>> -> showActivitiesError(it) }

/**
 * Toasts only the message; the activity items are not shown here.
 */
fun showActivitiesError(it: Result<List<ActivitiesMapView.Activity>>) {
    app.extensions.ToastHelper.showToast(it.message)
}
