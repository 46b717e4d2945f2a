/*
 * Draws three grey circles from the view's centre that grow to half its shorter side while fading
 * out. One endlessly repeating animator moves a shared progress value from 0 to 1 every 2000 ms.
 * Attaching to a window starts it, and detaching cancels it.
 */
package me.drarebex.leafnote.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Intro page decoration: circles widening and fading from the centre, over and over, while attached. */
class RippleAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF888888.toInt() }
    private var progress = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { progress = it.animatedValue as Float; invalidate() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val max = minOf(width, height) / 2f
        for (i in 0 until 3) {
            // The circles sit a third of a cycle apart: at progress 0.5, p is 0.5, 0.83 and 0.17,
            // so each circle has its own radius and alpha.
            val p = (progress + i / 3f) % 1f
            paint.alpha = ((1 - p) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, max * p, paint)
        }
    }
}
