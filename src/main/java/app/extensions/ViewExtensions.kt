package app.extensions

import android.view.View

/** Visibility and click helpers for views, as Kotlin callers write them. */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/** Runs action on click, ignoring repeat clicks within DebouncedClickListener's interval. */
fun View.onClick(action: (View) -> Unit) = ViewClickKt.setOnDebouncedClickListener(this, action)

fun View.setOnClick(action: (View) -> Unit) = onClick(action)

fun View.onViewClick(action: (View) -> Unit) = onClick(action)

fun View.setSafeClick(action: (View) -> Unit) = onClick(action)
