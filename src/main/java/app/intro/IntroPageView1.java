/*
 * Builds an intro page of eight tappable coloured icons, three text lines and an avatar, and
 * starts its animations as soon as it is constructed. start() calls AnimUtils.fadeIn on the texts,
 * queues one delayed ITEM message per icon so their bounces begin staggered, and starts the avatar
 * pulse. One main-thread Handler drives both loops: each ITEM message bounces its view and
 * re-posts itself, and each PULSE message pulses the avatar and re-posts itself. Both loops run
 * until stop() removes the queued messages. Every started AnimationSet is kept in animations so
 * stop() can cancel it, and isStopped keeps start() and stop() from acting twice in a row.
 */
package app.intro;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.IntroPage1Binding;
import me.drarebex.uix.widget.image.CircleImageView;

import extensions.AnimUtils;
import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;

import drawable.BackgroundKt;

public final class IntroPageView1 extends FrameLayout {

    /**
     * Distinct what codes (4096 and 8192) let the one handler tell bounce and pulse messages
     * apart, and let stop() remove each kind separately.
     */
    public final int ITEM_MESSAGE_WHAT = 1 << 12;
    public final int PULSE_MESSAGE_WHAT = 1 << 13;

    public final int shadowColor = 0x10000000;
    public final int strokeWidthPx = DimenUtils.dpToPx(1f);
    public final float cornerRadiusPx = DimenUtils.dpToPxFloat(30f);

    /**
     * Starts true so the constructor's call to start() goes through; start() sets it false and
     * stop() sets it back.
     */
    public boolean isStopped = true;

    public final List<Integer> colors = CollectionsKt.listOf(
            R.color.intro_item_color_1,
            R.color.intro_item_color_2,
            R.color.intro_item_color_3,
            R.color.intro_item_color_4,
            R.color.intro_item_color_5,
            R.color.intro_item_color_6,
            R.color.intro_item_color_7,
            R.color.intro_item_color_8);

    public final List<Integer> drawables = CollectionsKt.listOf(
            R.drawable.intro_item_icon_1,
            R.drawable.intro_item_icon_2,
            R.drawable.intro_item_icon_3,
            R.drawable.intro_item_icon_4,
            R.drawable.intro_item_icon_5,
            R.drawable.intro_item_icon_6,
            R.drawable.intro_item_icon_7,
            R.drawable.intro_item_icon_8);

    /**
     * Bounce and pulse sets still tracked; ended sets are pruned as new ones are added, and stop()
     * cancels and empties the list.
     */
    public final List<AnimationSet> animations = new ArrayList<>();

    /**
     * Runs on the main looper so animations start on the UI thread. Returning true marks every
     * message handled, including an ITEM message whose obj is not a View, which is dropped and so
     * ends that item's loop.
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
        if (message.what == PULSE_MESSAGE_WHAT) {
            startPulse();
        }
        return true;
    });

    public IntroPage1Binding binding;

    public IntroPageView1(@NonNull Context context) {
        super(context);
        // Inflates with attachToParent true, so the page layout becomes this FrameLayout's child;
        // binding must be set here before getItemViews() is read below.
        binding = IntroPage1Binding.inflate(LayoutInflater.from(context), this, true);
        for (AppCompatImageView itemView : getItemViews()) {
            itemView.setOnClickListener(IntroPageView1::onItemClick);
        }
        int index = 0;
        for (Object item : getItemViews()) {
            int itemIndex = index++;
            // Guards the counter against int wraparound; with eight items it cannot fire.
            if (itemIndex < 0) CollectionsKt.throwIndexOverflow();
            AppCompatImageView v = (AppCompatImageView) item;
            // The modulo keeps lookups in range, so item i takes colour i and icon i; a ninth item
            // (index 8) would wrap to entry 0, and an empty list would make the modulo throw.
            Integer color = CollectionsKt.getOrNull(colors, itemIndex % colors.size());
            if (color == null) continue;
            Integer drawable = CollectionsKt.getOrNull(drawables, itemIndex % drawables.size());
            if (drawable == null) continue;
            v.setImageDrawable(BitmapKt.tintDrawable2(ResourceUtils.getDrawable(drawable), Color.WHITE));
            v.setBackground(BackgroundKt.createBackground(
                    ResourceUtils.getColor(color), cornerRadiusPx, strokeWidthPx, shadowColor
            ));
        }
        // isStopped is still true here, so start() runs its full setup and the animations begin at
        // construction.
        start();
    }

    /**
     * Forwards index as duration and animationDuration as offset, so animationDuration sets the
     * step length and the delay before the next bounce.
     */
    public static void runItemAnimation(IntroPageView1 pulseView, AppCompatImageView view, int index, int animationDuration) {
        pulseView.animateItem(view, index, animationDuration);
    }

    public static void onItemClick(View view) {
        AnimUtils.playClickAnimation(view);
    }

    public final void startPulse() {
        IntroPage1Binding binding = this.binding;
        // With no binding no pulse starts, but the next PULSE message is still posted.
        CircleImageView v2 = binding != null ? binding.avatar : null;
        if (v2 != null) {
            AnimationSet animationSet = AnimUtils.scalePulse(v2, 2000, 1f, 0.9f, 1f, 0.9f, 1f);
            // Dropping ended sets keeps the list from growing by one each cycle.
            CollectionsKt.removeAll(animations, AnimationSet::hasEnded);
            if (animationSet != null) animations.add(animationSet);
        }
        // Re-posts every 8000 ms (PULSE_DURATION * 4), counted from this call, not from the end of
        // the pulse.
        handler.sendEmptyMessageDelayed(PULSE_MESSAGE_WHAT, PULSE_DURATION * 4);
    }

    // Bounces the view once and schedules the next bounce after twice the bounce duration.
    public final void animateItem(View view, int duration, int offset) {
        // offset sets both the step length and the reschedule delay. With 1500, the two steps take
        // 3000 ms and the next bounce is queued at 3000 ms, so bounces repeat without a pause.
        // duration only travels along in arg1.
        // The new bounce replaces the view's previous one, which may not have ended yet and so
        // would never be pruned.
        animations.remove(view.getAnimation());
        // Offsets 0, 10 dp, 0 give two steps of offset ms each: one moving the view 10 dp down and
        // one moving it back.
        AnimationSet bounceAnimation = TranslateAnimations.createBounceAnimation(
                view, offset, 0f, DimenUtils.dpToPxFloat(10), 0f);
        CollectionsKt.removeAll(animations, AnimationSet::hasEnded);
        if (bounceAnimation != null) animations.add(bounceAnimation);
        // arg1 and arg2 come back into animateItem in the same order, so both values stay the same
        // for every later bounce; the 2L makes the delay multiply in long.
        handler.sendMessageDelayed(Message.obtain(handler, ITEM_MESSAGE_WHAT,
                duration, offset, view), offset * 2L);
    }

    public final List<AppCompatImageView> getItemViews() {
        IntroPage1Binding binding = this.binding;
        if (binding == null) {
            // With no binding, styling and staggering find no views and do nothing.
            return CollectionsKt.emptyList();
        }
        AppCompatImageView v1 = binding.imageView1;
        AppCompatImageView v2 = binding.imageView2;
        AppCompatImageView v3 = binding.imageView3;
        AppCompatImageView v4 = binding.imageView4;
        AppCompatImageView v5 = binding.imageView5;
        AppCompatImageView v6 = binding.imageView6;
        AppCompatImageView v7 = binding.imageView7;
        AppCompatImageView v8 = binding.imageView8;
        // This order fixes each item's index, which picks its colour, icon and start delay.
        return CollectionsKt.listOf(v1, v2, v3, v4, v5, v6, v7, v8);
    }

    public final void startStaggeredAnimations() {
        List<AppCompatImageView> views = getItemViews();
        int index = 0;
        for (Object item : views) {
            int itemIndex = index++;
            if (itemIndex < 0) CollectionsKt.throwIndexOverflow();
            AppCompatImageView view = (AppCompatImageView) item;
            // Multiplying before dividing spreads starts over 1500 ms: with eight views, index 0
            // starts at once, index 5 waits 7500 / 8 = 937 ms and index 7 waits 1312 ms.
            int delay = TOTAL_START_DURATION * itemIndex / views.size();
            // The message passes the index as animateItem's duration and ITEM_DURATION as its
            // offset.
            handler.sendMessageDelayed(Message.obtain(handler, ITEM_MESSAGE_WHAT,
                    itemIndex, ITEM_DURATION, view), delay);
        }
    }

    public final void start() {
        // Keeps a second start() from queuing a second set of bounce and pulse loops.
        if (!isStopped) {
            return;
        }
        isStopped = false;
        IntroPage1Binding binding = this.binding;
        AppCompatTextView v1 = binding != null ? binding.textView1 : null;
        if (v1 != null) AnimUtils.fadeIn(v1, 1000, null, true);
        IntroPage1Binding binding2 = this.binding;
        AppCompatTextView v2 = binding2 != null ? binding2.textView2 : null;
        if (v2 != null) AnimUtils.fadeIn(v2, 1500, null, true);
        IntroPage1Binding binding3 = this.binding;
        AppCompatTextView v3 = binding3 != null ? binding3.textView3 : null;
        if (v3 != null) AnimUtils.fadeIn(v3, 2000, null, true);
        startStaggeredAnimations();

        startPulse();
    }

    public final void stop() {
        if (isStopped) return;
        isStopped = true;
        // Cancels every tracked set, including ones still waiting on a start offset, before
        // emptying the list.
        for (AnimationSet animation : animations) {
            animation.cancel();
        }
        animations.clear();
        // Removing queued messages breaks both self-re-posting loops; otherwise bounces and pulses
        // would resume on their next message.
        handler.removeMessages(PULSE_MESSAGE_WHAT);
        handler.removeMessages(ITEM_MESSAGE_WHAT);
    }

    private static final int PULSE_DURATION = 2000;
    /**
     * Step length of each bounce, so one bounce cycle lasts 3000 ms.
     */
    private static final int ITEM_DURATION = 1500;
    private static final int TOTAL_START_DURATION = 1500;
}
