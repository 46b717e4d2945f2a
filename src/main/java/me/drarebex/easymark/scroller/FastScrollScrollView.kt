package me.drarebex.easymark.scroller

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import fastscroll.api.FastScrollable
import fastscroll.api.ScrollPositionListener

/**
 * A ScrollView with a draggable fast-scroll thumb that reports its scroll changes.
 */
class FastScrollScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), FastScrollable {

    private var delegate = FastScrollDelegate(this)
    private var scrollChangeCallback: ScrollPositionListener? = null

    init {
        setWillNotDraw(false)
    }

    fun setOnScrollChangeCallback(callback: ScrollPositionListener?) {
        scrollChangeCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        delegate.onScrolled()
        scrollChangeCallback?.onScrollChanged(l, t, oldl, oldt)
        scrollChangeCallback?.onPositionChanged(t, scrollRange)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        delegate.draw(canvas)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        delegate.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        delegate.onTouchEvent(ev) || super.onTouchEvent(ev)

    override fun getFastScrollableView(): View = this

    override fun getScrollRange(): Int = computeVerticalScrollRange()

    override fun getScrollOffset(): Int = computeVerticalScrollOffset()

    override fun getScrollExtent(): Int = computeVerticalScrollExtent()

    override fun handleTouchEvent(ev: MotionEvent) {
        super.onTouchEvent(ev)
    }

    override fun getFastScrollDelegate(): FastScrollDelegate = delegate

    override fun setNewFastScrollDelegate(delegate: FastScrollDelegate) {
        this.delegate = delegate
        invalidate()
    }
}
