package me.drarebex.easymark.scroller

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.MotionEvent
import fastscroll.api.FastScrollable

/**
 * Draws a fast-scroll thumb at the right edge of a scrollable view and scrolls the view while
 * the thumb is dragged. Sizes are in dp.
 */
class FastScrollDelegate(private val host: FastScrollable) {

    private var thumb: Drawable? = null
    private var thumbWidthDp = 26
    private var thumbHeightDp = 44
    private var autoHide = true
    private var dragging = false
    private var dragOffsetY = 0f
    private var lastScrollTime = 0L

    fun setThumbDrawable(drawable: Drawable?) {
        thumb = drawable
        host.fastScrollableView.invalidate()
    }

    fun setThumbSize(widthDp: Int, heightDp: Int) {
        thumbWidthDp = widthDp
        thumbHeightDp = heightDp
        host.fastScrollableView.invalidate()
    }

    fun setAutoHide(autoHide: Boolean) {
        this.autoHide = autoHide
        host.fastScrollableView.invalidate()
    }

    fun isDragging() = dragging

    private fun px(dp: Int) = (dp * host.fastScrollableView.resources.displayMetrics.density).toInt()

    /** The thumb's top, relative to the visible part of the view. */
    private fun thumbTop(): Int {
        val travel = host.scrollExtent - px(thumbHeightDp)
        val range = host.scrollRange - host.scrollExtent
        if (range <= 0 || travel <= 0) return 0
        return (travel.toLong() * host.scrollOffset / range).toInt()
    }

    private fun canScroll() = host.scrollRange > host.scrollExtent

    /** Draws the thumb; call after the view has drawn its content. */
    fun draw(canvas: Canvas) {
        val drawable = thumb ?: return
        if (!canScroll() || !isThumbVisible()) return
        val view = host.fastScrollableView
        val left = view.width - px(thumbWidthDp)
        // Canvas coordinates of a scrolled view include its scroll offset.
        val top = view.scrollY + thumbTop()
        drawable.setBounds(left, top, left + px(thumbWidthDp), top + px(thumbHeightDp))
        drawable.draw(canvas)
    }

    private fun hitsThumb(ev: MotionEvent): Boolean {
        val view = host.fastScrollableView
        val top = thumbTop()
        return canScroll() && thumb != null && isThumbVisible() && ev.x >= view.width - px(thumbWidthDp) &&
                ev.y >= top && ev.y <= top + px(thumbHeightDp)
    }

    /** True when the event starts or continues a thumb drag and must not reach the view. */
    fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        dragging || (ev.actionMasked == MotionEvent.ACTION_DOWN && hitsThumb(ev))

    /** Call on every scroll of the view: an auto-hiding thumb shows for a while after it. */
    fun onScrolled() {
        lastScrollTime = SystemClock.uptimeMillis()
        val view = host.fastScrollableView
        view.invalidate()
        if (autoHide) view.postInvalidateDelayed(HIDE_DELAY + 50)
    }

    private fun isThumbVisible() =
        !autoHide || dragging || SystemClock.uptimeMillis() - lastScrollTime < HIDE_DELAY

    /** Handles the drag; returns true while the thumb is being dragged. */
    fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!hitsThumb(ev)) return false
                dragging = true
                dragOffsetY = ev.y - thumbTop()
                host.fastScrollableView.invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return false
                val travel = host.scrollExtent - px(thumbHeightDp)
                val range = host.scrollRange - host.scrollExtent
                if (travel > 0 && range > 0) {
                    val top = (ev.y - dragOffsetY).coerceIn(0f, travel.toFloat())
                    val target = (top / travel * range).toInt()
                    val view = host.fastScrollableView
                    view.scrollTo(view.scrollX, target)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
                host.fastScrollableView.invalidate()
                return true
            }
        }
        return dragging
    }

    private companion object {
        const val HIDE_DELAY = 1500L
    }
}
