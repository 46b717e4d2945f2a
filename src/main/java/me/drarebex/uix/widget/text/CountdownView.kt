package me.drarebex.uix.widget.text

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet

/**
 * The "send code" text of the sign-in screens: it shows [mTips] until a code is requested, then
 * counts the seconds down before another request can be made.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NormalTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    /** The text shown while no countdown runs. */
    var mTips: String? = null
        set(value) {
            field = value
            if (timer == null) text = value
        }

    /** Starts the countdown (a code is being sent): no taps until it ends. */
    fun ⁱ() {
        timer?.cancel()
        isEnabled = false
        timer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() = ᵢ()
        }.start()
    }

    /** Stops the countdown (sending failed or it ran out) and shows [mTips] again. */
    fun ᵢ() {
        timer?.cancel()
        timer = null
        text = mTips
        isEnabled = true
    }

    override fun onDetachedFromWindow() {
        ᵢ()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val COUNTDOWN_MILLIS = 60_000L
    }
}
