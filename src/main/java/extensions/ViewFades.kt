package extensions

import android.view.View

/**
 * Fades the view in over [duration] ms from where its alpha stands; [endAction] runs at the end.
 * With [toggleVisibility] the view is made visible first.
 */
fun View.fadeInView(duration: Int, endAction: (() -> Unit)?, toggleVisibility: Boolean) {
    animate().cancel()
    if (toggleVisibility && visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate().alpha(1f).setDuration(duration.toLong()).withEndAction { endAction?.invoke() }.start()
}

/** Fades the view out over [duration] ms; with [toggleVisibility] it is gone at the end. */
fun View.fadeOutView(duration: Int, endAction: (() -> Unit)?, toggleVisibility: Boolean) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration.toLong()).withEndAction {
        if (toggleVisibility) visibility = View.GONE
        endAction?.invoke()
    }.start()
}
