/*
 * Draws a track and handle at the right edge and maps between handle position and list position.
 * Drawing reads the list's scroll offset, range and extent, while a drag maps the touch y to an
 * adapter position and scrolls there. The scroll listener redraws as the list moves, except
 * mid-drag, when scrollTo redraws itself. Nothing is drawn or grabbed when the content fits
 * without scrolling.
 */
package me.drarebex.uix.widget.rv.fastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A fast-scroll bar beside a list: a track along the right edge and a handle whose position
 * follows the list's scroll offset. Dragging the handle (or touching within [handlePadding] of the
 * track) scrolls the list to the same fraction of its content.
 */
class FastScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var recyclerView: RecyclerView? = null
    private var trackDrawable: Drawable? = null
    private var handleDrawable: Drawable? = null
    private var trackWidth = 0
    private var handleWidth = 0
    private var handleHeight = 0
    private var handlePadding = 0
    /**
     * True from a DOWN on the handle strip until UP or CANCEL. It gates MOVE handling and is what
     * onTouchEvent returns.
     */
    private var dragging = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!dragging) invalidate()
        }
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        // Moves the listener off any previous list, so only one list drives redraws.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        invalidate()
    }

    fun setTrackDrawable(drawable: Drawable?) {
        trackDrawable = drawable
        invalidate()
    }

    fun setTrackWidth(width: Int) {
        trackWidth = width
        invalidate()
    }

    fun setHandlePadding(padding: Int) {
        handlePadding = padding
    }

    fun setHandleSize(width: Int, height: Int) {
        handleWidth = width
        handleHeight = height
        invalidate()
    }

    fun setHandleDrawable(drawable: Drawable?) {
        handleDrawable = drawable
        invalidate()
    }

    /** How far the list is scrolled, 0 at the top and 1 at the bottom. */
    private fun scrollFraction(): Float {
        val rv = recyclerView ?: return 0f
        // The offset runs from 0 to range minus extent, so that difference is the full travel.
        // Example: range 2000, extent 500 and offset 750 give 0.5.
        val range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent()
        if (range <= 0) return 0f
        return (rv.computeVerticalScrollOffset().toFloat() / range).coerceIn(0f, 1f)
    }

    private fun canScroll(): Boolean {
        val rv = recyclerView ?: return false
        return rv.computeVerticalScrollRange() > rv.computeVerticalScrollExtent()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!canScroll()) return
        trackDrawable?.let {
            it.setBounds(width - trackWidth, 0, width, height)
            it.draw(canvas)
        }
        handleDrawable?.let {
            // The handle's top travels over height minus handleHeight, so at fraction 1 its bottom
            // meets the view's bottom. Example: height 1000, handle 100 and fraction 0.5 give a
            // top of 450.
            val top = ((height - handleHeight) * scrollFraction()).toInt()
            it.setBounds(width - handleWidth, top, width, top + handleHeight)
            it.draw(canvas)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rv = recyclerView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only touches in the right strip of handle width plus handlePadding start a drag.
                // Returning false elsewhere leaves the touch unconsumed.
                if (!canScroll() || event.x < width - handleWidth - handlePadding) return false
                dragging = true
                // Keeps parents from taking the gesture as their own scroll while dragging.
                parent?.requestDisallowInterceptTouchEvent(true)
                scrollTo(rv, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (dragging) scrollTo(rv, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                invalidate()
            }
        }
        return dragging
    }

    private fun scrollTo(rv: RecyclerView, y: Float) {
        val travel = (height - handleHeight).coerceAtLeast(1)
        // Centres the handle on the finger. Example: y 500 with a 100 px handle in a 1000 px view
        // gives (500 - 50) / 900 = 0.5.
        val fraction = ((y - handleHeight / 2f) / travel).coerceIn(0f, 1f)
        val count = rv.adapter?.itemCount ?: 0
        if (count == 0) return
        // Example: 101 items at fraction 0.5 give position 50, and fraction 1 reaches the last
        // item.
        val position = ((count - 1) * fraction).toInt()
        (rv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0) ?: rv.scrollToPosition(position)
        invalidate()
    }
}
