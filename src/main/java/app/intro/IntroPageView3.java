/*
 * Runs a repeating pulse on the page's single image view once start() is called; the constructor
 * only inflates the layout. startPulse() animates the view and posts a PULSE message to the
 * main-thread handler, whose callback calls startPulse() again. The loop runs until stop() cancels
 * the current pulse and removes the queued message.
 */
package app.intro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import me.drarebex.leafnote.databinding.IntroPage3Binding;

import extensions.AnimUtils;

public final class IntroPageView3 extends FrameLayout {

    /**
     * Starts true so the first start() goes through; stop() sets it back.
     */
    public boolean isStopped = true;

    /**
     * Holds the pulse running, so stop() can cancel it.
     */
    public final List<Animation> animations = new ArrayList<>();

    public final int PULSE_MESSAGE_WHAT = 1 << 13;

    /**
     * Only PULSE messages are acted on; any other message is consumed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == PULSE_MESSAGE_WHAT) {
            startPulse();
        }
        return true;
    });

    public IntroPage3Binding binding;

    public IntroPageView3(@NonNull Context context) {
        super(context);
        binding = IntroPage3Binding.inflate(LayoutInflater.from(context), this, true);
    }

    public final void startPulse() {
        IntroPage3Binding binding = this.binding;
        AppCompatImageView v2 = binding != null ? binding.imageView : null;
        if (v2 != null) {
            // The new pulse replaces the previous one on the view, so only it is kept.
            animations.clear();
            AnimationSet animationSet = AnimUtils.scalePulse(v2, 2000, 1f, 0.9f, 1f, 0.9f, 1f);
            if (animationSet != null) animations.add(animationSet);
        }
        // Posted even with no binding; the next pulse comes 8000 ms (PULSE_DURATION * 4) after
        // this call.
        handler.sendEmptyMessageDelayed(PULSE_MESSAGE_WHAT, PULSE_DURATION * 4);
    }

    public final void start() {
        // Keeps a second start() from queuing a second pulse loop.
        if (!isStopped) {
            return;
        }
        isStopped = false;
        startPulse();
    }

    public final void stop() {
        if (isStopped) return;
        isStopped = true;
        for (Animation animation : animations) {
            animation.cancel();
        }
        animations.clear();
        // Without removing the queued message, the loop would start the pulse again after stop().
        handler.removeMessages(PULSE_MESSAGE_WHAT);
    }

    private static final int PULSE_DURATION = 2000;
}
