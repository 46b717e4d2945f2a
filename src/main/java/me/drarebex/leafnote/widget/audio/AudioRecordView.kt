/*
 * Draws a scrolling level meter in which each reported amplitude becomes a vertically centred bar,
 * with the newest bar at the right edge. setAmplitude appends a value, trims the shared list to
 * what fits the width and requests a redraw, and onDraw paints the list from right to left.
 */
package me.drarebex.leafnote.widget.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The recording dialog's level meter: a bar per amplitude reported while recording, newest on the right. */
class AudioRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF888888.toInt() }
    private val amplitudes = ArrayList<Int>()
    private val density = resources.displayMetrics.density

    fun setAmplitude(amplitude: Int) {
        amplitudes.add(amplitude.coerceIn(0, MAX_AMPLITUDE))
        // The meter holds one bar per 4 dp: a 400 px wide view at density 2 keeps 50 values.
        // Before layout the width is 0, and one value is kept.
        val max = (width / (BAR_STEP_DP * density)).toInt().coerceAtLeast(1)
        while (amplitudes.size > max) amplitudes.removeAt(0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val step = BAR_STEP_DP * density
        val cy = height / 2f
        var x = width - step / 2f
        for (i in amplitudes.indices.reversed()) {
            val half = (height / 2f) * amplitudes[i] / MAX_AMPLITUDE
            // Bars are half a step wide, and the extra pixel above and below draws a zero
            // amplitude as a thin line.
            canvas.drawRect(x - step / 4f, cy - half - 1, x + step / 4f, cy + half + 1, paint)
            x -= step
        }
    }

    private companion object {
        const val MAX_AMPLITUDE = 32767
        const val BAR_STEP_DP = 4f
    }
}
