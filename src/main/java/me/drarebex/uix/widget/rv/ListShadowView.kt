package me.drarebex.uix.widget.rv

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The shadow under a toolbar that fades in as the list below it scrolls away from its top:
 * its opacity follows the scroll offset up to [FULL_OFFSET_DP].
 */
class ListShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var target: View? = null

    init {
        if (background == null) {
            background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0x33000000, 0))
        }
        alpha = 0f
    }

    /** Shows the shadow in proportion to how far the content is scrolled. */
    fun setOffset(offset: Int) {
        val full = FULL_OFFSET_DP * resources.displayMetrics.density
        alpha = (offset / full).coerceIn(0f, 1f)
    }

    fun setShadowOffset(offset: Int) = setOffset(offset)

    /** Follows the scrolling of [view] (a RecyclerView, a list or any scrolling view). */
    fun attachTo(view: View) {
        target = view
        if (view is RecyclerView) {
            view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = refresh()
            })
        } else {
            view.viewTreeObserver.addOnScrollChangedListener { refresh() }
        }
        refresh()
    }

    fun attach(view: View) = attachTo(view)
    fun bindTo(view: View) = attachTo(view)
    fun bindRecyclerView(view: RecyclerView) = attachTo(view)
    fun attachToRecyclerView(view: RecyclerView) = attachTo(view)
    fun attachRecyclerView(view: RecyclerView) = attachTo(view)

    /** Recomputes the shadow from the attached view's scroll position. */
    fun refresh() {
        val view = target ?: return
        val offset = when {
            !view.canScrollVertically(-1) -> 0
            view is RecyclerView -> view.computeVerticalScrollOffset()
            else -> Int.MAX_VALUE
        }
        setOffset(offset)
    }

    fun updateShadow() = refresh()

    /** Hides the shadow until the next scroll. */
    fun reset() = setOffset(0)

    fun hideShadow() = reset()

    companion object {
        const val FULL_OFFSET_DP = 24f
    }
}
