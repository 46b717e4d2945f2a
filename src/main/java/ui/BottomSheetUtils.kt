package ui

import android.util.TypedValue
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

object BottomSheetUtils {
    /**
     * Caps the bottom sheet that holds [view] at [maxHeightDp] dp once it is laid out; with
     * [expand] it opens fully (no half-open state). [onReady] runs after that. A view outside a
     * bottom sheet is left as it is.
     */
    @JvmStatic
    fun setMaxHeight(view: View, maxHeightDp: Int, onReady: (() -> Unit)?, expand: Boolean) {
        view.post {
            var sheet: View? = view
            var behavior: BottomSheetBehavior<View>? = null
            while (sheet != null && behavior == null) {
                @Suppress("UNCHECKED_CAST")
                behavior = ((sheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<View>)
                if (behavior == null) sheet = sheet.parent as? View
            }
            if (behavior != null) {
                behavior.maxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeightDp.toFloat(), view.resources.displayMetrics).toInt()
                if (expand) {
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            onReady?.invoke()
        }
    }
}
