/*
 * Intro page view that inflates its layout into itself and, on start, types out its text and spins
 * its image, keeping each rotation animation so that stop can cancel it. The isReady flag gates
 * the pair: start runs only while isReady is true and clears it, and stop runs only while it is
 * false and sets it, so repeated calls of either are ignored. A main-looper handler forwards
 * hideMessage to onTick, and stop removes any pending hideMessage.
 */
package app.intro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import anim.ViewAnimations;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.drarebex.leafnote.databinding.IntroPage4Binding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntroPageView4 extends FrameLayout {

    public final int hideMessage = 8192;

    @NotNull
    public final Handler handler;

    public boolean isReady;

    @NotNull
    public final List<Animation> animations = new ArrayList<>();

    @Nullable
    public IntroPage4Binding binding;

    /**
     * isReady starts true so the first start call goes ahead; the inflate call passes true as its
     * last argument, so the page layout becomes a child of this view.
     */
    public IntroPageView4(@NotNull Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper(), it -> {
            if (it.what == hideMessage) {
                onTick();
            }
            return true;
        });
        isReady = true;
        binding = IntroPage4Binding.inflate(LayoutInflater.from(context), this, true);
    }

    public final void onTick() {
    }

    public final void startRotation() {
        if (binding == null || binding.imageView == null) {
            return;
        }
        // Passes only the duration; the other parameters keep their defaults.
        Optional.ofNullable(ViewAnimations.startRotateAnimation(binding.imageView, 600L))
                .ifPresent(animations::add);
    }

    public final void start() {
        if (!isReady) {
            return;
        }
        isReady = false;
        if (binding != null && binding.textView != null) {
            ViewAnimations.typeText(binding.textView, 1000, null, true);
        }
        startRotation();
        onTick();
    }

    public final void stop() {
        if (isReady) {
            return;
        }
        isReady = true;
        // Cancels every animation collected by startRotation; the list is not emptied here, so
        // each later start adds another entry to it.
        for (Animation it : animations) {
            it.cancel();
        }
        handler.removeMessages(hideMessage);
    }
}
