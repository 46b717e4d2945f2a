/*
 * Blocks the parent from intercepting on down, then on each move keeps it blocked only while
 * horizontal travel from the down point is at least the vertical travel.
 */
package me.drarebex.uix.widget.rv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.math.abs

/** A horizontal list inside a vertical one: keeps sideways drags from the parent. */
class HorizontalScrollableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EmptySupportRecyclerView(context, attrs) {

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Example: 30 px sideways and 10 down keeps the parent blocked, while 10 sideways and
            // 30 down lets it take the drag.
            MotionEvent.ACTION_MOVE ->
                parent?.requestDisallowInterceptTouchEvent(abs(ev.x - downX) >= abs(ev.y - downY))
        }
        return super.dispatchTouchEvent(ev)
    }
}
