/*
 * Draws five equal stars in a row with one shared paint and a reused path; onMeasure asks for five
 * cells of one star each, and onDraw fits a star in each square cell.
 */
package me.drarebex.leafnote.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** The five stars of a review row, filled in one colour. */
class FiveStarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.YELLOW }
    private val path = Path()

    fun setStarColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2 a star is 28 px, so the view asks for 140 by 28 before the parent's limits
        // apply.
        val star = (14 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(star * 5, widthMeasureSpec), resolveSize(star, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // The cell is the smaller of a fifth of the width and the height, so stars stay square; an
        // empty view draws nothing.
        val size = min(width / 5f, height.toFloat())
        if (size <= 0f) return
        val outer = size / 2f * 0.95f
        val inner = outer * 0.4f
        for (i in 0 until 5) {
            val cx = size * i + size / 2f
            val cy = height / 2f
            path.reset()
            for (p in 0 until 10) {
                val radius = if (p % 2 == 0) outer else inner
                // Points alternate tip and inner radius every 36 degrees, starting at -90,
                // straight up because canvas y grows downward.
                val angle = Math.toRadians(-90.0 + p * 36.0)
                val x = cx + (radius * cos(angle)).toFloat()
                val y = cy + (radius * sin(angle)).toFloat()
                if (p == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            canvas.drawPath(path, paint)
        }
    }
}
