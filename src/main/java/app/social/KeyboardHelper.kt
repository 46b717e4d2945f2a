/*
 * Detects the soft keyboard by taking the root view's height minus the height of the window's
 * visible display frame, measured from the first child of the activity's content frame. A
 * difference above minKeyboardHeight counts as the keyboard being shown. addListener turns this
 * check into a global layout listener that reports only changes between shown and hidden. The
 * object it returns is what removeListener takes, with the same activity, to detach it.
 */
package app.social

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import app.extensions.DimenUtils

object KeyboardHelper {

    // Height difference above which the soft keyboard counts as shown.
    private val minKeyboardHeight = DimenUtils.dp2px(100f)

    /**
     * Returns the raw difference without a threshold, e.g. root 2000 px and visible frame 1200 px
     * gives 800, so callers get a value even when the keyboard is hidden.
     */
    fun getKeyboardHeight(activity: Activity): Int {
        val visibleFrame = Rect()
        val contentView: View = getContentView(activity)
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        val rootView: View = contentView.getRootView()
        val height = rootView.getHeight()
        return height - visibleFrame.height()
    }

    /**
     * Same difference as getKeyboardHeight, but true only when strictly greater than
     * minKeyboardHeight; a difference exactly equal counts as hidden.
     */
    fun isKeyboardShowing(activity: Activity): Boolean {
        val visibleFrame = Rect()
        val contentView: View = getContentView(activity)
        val minKeyboardHeight = minKeyboardHeight
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        val rootView: View = contentView.getRootView()
        val height = rootView.getHeight()
        return height - visibleFrame.height() > minKeyboardHeight
    }

    // The first child of the content frame, or the content frame itself when it is empty.
    private fun getContentView(activity: Activity): View {
        val contentView = activity.findViewById<View>(android.R.id.content)
        return (contentView as ViewGroup).getChildAt(0)
            ?: activity.findViewById<View>(android.R.id.content) as ViewGroup
    }


    private fun removeGlobalLayoutListener(view: View, listener: OnGlobalLayoutListener?) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    fun addListener(activity: Activity, listener: LockStateListener): OnGlobalLayoutListener {
        val contentView: View = getContentView(activity)
        val onGlobalLayoutListener: OnGlobalLayoutListener =
            object : OnGlobalLayoutListener {
                private val visibleFrame: Rect = Rect()
                private val threshold: Int = minKeyboardHeight
                // Starts false, so a first layout with the keyboard hidden reports nothing and the
                // first callback comes when it appears.
                private var keyboardShowing: Boolean = false

                override fun onGlobalLayout() {
                    contentView.getWindowVisibleDisplayFrame(visibleFrame)
                    val root = contentView.rootView
                    val rootDecorViewVisibleHeight = root.height
                    val keyboardHeight = rootDecorViewVisibleHeight - visibleFrame.height()
                    val nowShowing = keyboardHeight > threshold
                    // Only transitions are forwarded; a height change while staying shown, e.g.
                    // 800 to 900 px, produces no callback.
                    if (nowShowing == keyboardShowing) {
                        return
                    }
                    keyboardShowing = nowShowing
                    listener.onStateChanged(nowShowing, keyboardHeight)
                }
            }
        // The listener holds contentView and the caller's listener until it is passed to
        // removeListener.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        return onGlobalLayoutListener
    }

    /**
     * The contentView is looked up again here, and the listener is removed from that view's tree
     * observer.
     */
    fun removeListener(listener: OnGlobalLayoutListener?, activity: Activity) {
        val contentView: View = getContentView(activity)
        removeGlobalLayoutListener(contentView, listener)
    }
}
