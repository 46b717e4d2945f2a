package extensions

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

/** The small view animations the intro pages play. */
object AnimUtils {

    /** A quick press: the view shrinks a little and springs back. */
    @JvmStatic
    fun playClickAnimation(view: View) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }.start()
    }

    /**
     * Scales the view through [scales] (each a factor of its size, about its centre), [duration] ms
     * in all, and gives the started animation.
     */
    @JvmStatic
    fun scalePulse(view: View, duration: Long, vararg scales: Float): AnimationSet? {
        if (scales.size < 2) return null
        val set = AnimationSet(true)
        val step = duration / (scales.size - 1)
        for (i in 0 until scales.size - 1) {
            set.addAnimation(ScaleAnimation(scales[i], scales[i + 1], scales[i], scales[i + 1],
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                this.duration = step
                startOffset = step * i
            })
        }
        view.startAnimation(set)
        return set
    }

    /** Fades the view in over [duration] ms; [listener] hears the animation; [show] makes it visible first. */
    @JvmStatic
    fun fadeIn(view: View, duration: Long, listener: Animation.AnimationListener?, show: Boolean): Animation {
        if (show) view.visibility = View.VISIBLE
        return AlphaAnimation(0f, 1f).apply {
            this.duration = duration
            setAnimationListener(listener)
            view.startAnimation(this)
        }
    }
}
