package anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView

/** Rotation and typing animations of the intro pages. */
object ViewAnimations {

    /** Turns the view once around its centre, from [fromDegrees] by a full turn, over [duration] ms. */
    @JvmStatic
    @JvmOverloads
    fun startRotateAnimation(view: View, duration: Long, repeatCount: Int = 0, fromDegrees: Float = 0f, toDegrees: Float = fromDegrees + 360f): Animation =
        RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            this.duration = duration
            this.repeatCount = repeatCount
            view.startAnimation(this)
        }

    /** Types the view's text out letter by letter over [duration] ms, then tells [onDone]. */
    @JvmStatic
    fun typeText(view: TextView, duration: Long, onDone: Runnable?, show: Boolean) {
        val text = view.text
        if (show) view.visibility = View.VISIBLE
        if (text.isEmpty()) { onDone?.run(); return }
        val step = (duration / text.length).coerceAtLeast(1)
        for (i in 1..text.length) {
            view.postDelayed({
                view.text = text.subSequence(0, i)
                if (i == text.length) onDone?.run()
            }, step * i)
        }
        view.text = ""
    }
}
