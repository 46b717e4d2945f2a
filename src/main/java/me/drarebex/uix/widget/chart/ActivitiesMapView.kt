package me.drarebex.uix.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Calendar

/**
 * A heatmap of daily activity: one column per week, one row per weekday (Sunday on top), each
 * cell coloured by the count of its day. Tapping a cell reports that day's [Activity].
 */
class ActivitiesMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /** The count of one day; [time] is the start of that day in millis. */
    data class Activity(val time: Long, val count: Int)

    private val density = resources.displayMetrics.density
    private val gap = 2 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    private var activities: Map<Int, Activity> = emptyMap()
    private var firstDay = 0L
    private var firstWeekday = 0
    private var days = 0
    private var maxCount = 1
    private var listener: ((ActivitiesMapView, Activity?) -> Unit)? = null

    private val cellColor = Color.rgb(0x4C, 0xAF, 0x50)
    private val emptyColor = Color.argb(0x22, 0x88, 0x88, 0x88)

    /**
     * Shows [list]; a day with [maxCount] or more gets the full colour, fewer a lighter one.
     */
    fun setActivities(list: List<Activity>, maxCount: Int) {
        this.maxCount = maxCount.coerceAtLeast(1)
        if (list.isEmpty()) {
            activities = emptyMap()
            days = 0
        } else {
            firstDay = dayStart(list.minOf { it.time })
            val last = dayStart(maxOf(list.maxOf { it.time }, System.currentTimeMillis()))
            days = dayIndex(last) + 1
            firstWeekday = Calendar.getInstance().apply { timeInMillis = firstDay }.get(Calendar.DAY_OF_WEEK) - 1
            activities = list.associateBy { dayIndex(dayStart(it.time)) }
        }
        requestLayout()
        invalidate()
    }

    fun setOnSelectListener(listener: (ActivitiesMapView, Activity?) -> Unit) {
        this.listener = listener
    }

    private fun dayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Days between [firstDay] and [start], rounded so a daylight-saving hour does not shift it. */
    private fun dayIndex(start: Long): Int = Math.round((start - firstDay) / 86400000.0).toInt()

    /** Before any data, room for the 120 days the notes' activities always span. */
    private fun columns(): Int = if (days == 0) 18 else (firstWeekday + days + 6) / 7

    private fun cellSize(): Float = width.toFloat() / columns()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = resolveSize(Math.round(width.toFloat() / columns() * 7), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = cellSize()
        for (day in 0 until days) {
            val slot = firstWeekday + day
            val count = activities[day]?.count ?: 0
            paint.color = if (count <= 0) emptyColor else {
                val alpha = 0x40 + (0xFF - 0x40) * count.coerceAtMost(maxCount) / maxCount
                Color.argb(alpha, Color.red(cellColor), Color.green(cellColor), Color.blue(cellColor))
            }
            val left = slot / 7 * size
            val top = slot % 7 * size
            rect.set(left + gap / 2, top + gap / 2, left + size - gap / 2, top + size - gap / 2)
            canvas.drawRoundRect(rect, gap, gap, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val size = cellSize()
            val slot = (event.x / size).toInt() * 7 + (event.y / size).toInt().coerceIn(0, 6)
            val day = slot - firstWeekday
            if (day in 0 until days) {
                performClick()
                listener?.invoke(this, activities[day])
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
