/*
 * Clips the image to a path with a straight top and sides and a curved bottom edge. The path is
 * rebuilt on every draw from the view's current size.
 */
package me.drarebex.uix.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image whose bottom edge is an outward arc (page headers). */
class ArcImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val arc = height / 8f
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width.toFloat(), height - arc)
        // The control point sits one arc below the bottom edge. With a height of 400 the sides end
        // at 350 and the curve reaches about 400 at mid-width.
        path.quadTo(width / 2f, height + arc, 0f, height - arc)
        path.close()
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
