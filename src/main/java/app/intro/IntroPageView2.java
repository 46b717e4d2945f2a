/*
 * Shows an intro page whose three image views bounce in a repeating, staggered loop once start()
 * is called; the constructor only inflates the layout. start() posts one delayed ITEM message per
 * view. Each message bounces its view through animateItem, which re-posts the same message, so
 * every view keeps bouncing until stop() cancels the tracked animations and removes the queued
 * messages. The main-thread handler, the animations list and isStopped are shared by these calls.
 */
package app.intro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import me.drarebex.leafnote.databinding.IntroPage2Binding;

import app.extensions.DimenUtils;

public final class IntroPageView2 extends FrameLayout {

    public final int ITEM_MESSAGE_WHAT = 1 << 12;

    /**
     * Starts true so the first start() goes through; stop() sets it back.
     */
    public boolean isStopped = true;

    public final List<AnimationSet> animations = new ArrayList<>();

    /**
     * A message whose obj is not a View is consumed and dropped, which ends that item's loop.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == ITEM_MESSAGE_WHAT) {
            Object obj = message.obj;
            View view = obj instanceof View ? (View) obj : null;
            if (view == null) {
                return true;
            }
            animateItem(view, message.arg1, message.arg2);
        }
        return true;
    });

    public IntroPage2Binding binding;

    public IntroPageView2(@NonNull Context context) {
        super(context);
        // No animation starts here; callers must call start().
        binding = IntroPage2Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * index becomes animateItem's duration and animationDuration its offset, which is the step
     * length and re-post delay.
     */
    public static void runItemAnimation(IntroPageView2 pulseView, AppCompatImageView view, int index, int animationDuration) {
        pulseView.animateItem(view, index, animationDuration);
    }

    // Bounces the view once and schedules the next bounce after twice the bounce duration.
    public final void animateItem(View view, int duration, int offset) {
        // The new bounce replaces the view's previous one, which may not have ended yet and so
        // would never be pruned.
        animations.remove(view.getAnimation());
        AnimationSet bounceAnimation = TranslateAnimations.createBounceAnimation(
                view, offset, 0f, DimenUtils.dpToPxFloat(10), 0f);
        // Pruning ended sets keeps the list from growing each cycle.
        CollectionsKt.removeAll(animations, AnimationSet::hasEnded);
        if (bounceAnimation != null) animations.add(bounceAnimation);
        // Re-posts the same arg1, arg2 and view after offset * 2 ms, 3000 ms with ITEM_DURATION,
        // computed in long.
        handler.sendMessageDelayed(Message.obtain(handler, ITEM_MESSAGE_WHAT,
                duration, offset, view), offset * 2L);
    }

    public final List<AppCompatImageView> getItemViews() {
        IntroPage2Binding binding = this.binding;
        if (binding == null) {
            return CollectionsKt.emptyList();
        }
        AppCompatImageView v1 = binding.imageView1;
        AppCompatImageView v2 = binding.imageView2;
        AppCompatImageView v3 = binding.imageView3;
        return CollectionsKt.listOf(v1, v2, v3);
    }

    public final void startStaggeredAnimations() {
        List<AppCompatImageView> views = getItemViews();
        int index = 0;
        for (Object item : views) {
            int itemIndex = index++;
            if (itemIndex < 0) CollectionsKt.throwIndexOverflow();
            AppCompatImageView view = (AppCompatImageView) item;
            // With three views the first bounces start at 0, 500 and 1000 ms (1500 * i / 3).
            int delay = TOTAL_START_DURATION * itemIndex / views.size();
            // arg1 carries the index and arg2 ITEM_DURATION, which animateItem reads as duration
            // and offset.
            handler.sendMessageDelayed(Message.obtain(handler, ITEM_MESSAGE_WHAT,
                    itemIndex, ITEM_DURATION, view), delay);
        }
    }

    public final void start() {
        // Keeps a second start() from queuing a second set of bounce loops.
        if (!isStopped) {
            return;
        }
        isStopped = false;
        startStaggeredAnimations();
    }

    public final void stop() {
        if (isStopped) return;
        isStopped = true;
        for (AnimationSet animation : animations) {
            animation.cancel();
        }
        animations.clear();
        // Removing queued ITEM messages ends the loops; cancelling the sets alone would let the
        // next message start a new bounce.
        handler.removeMessages(ITEM_MESSAGE_WHAT);
    }

    private static final int ITEM_DURATION = 1500;
    private static final int TOTAL_START_DURATION = 1500;
}
