/*
 * Card that shrinks to 96% while pressed and springs back, and that delivers its click only after
 * the press animation has finished. A press starts animatePress, and that animation's end listener
 * marks the card released. A release that comes earlier is recorded by clearing canClick, so the
 * end listener then calls handleClick. handleClick runs the listener, resets both flags and
 * restores the scale, either at once or 500 ms later when delayClick is set. The restore
 * animation's end listener resets the flags again.
 */
package app.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.cardview.widget.CardView;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScaleCardView extends CardView {
    /**
     * Cleared when the finger lifts before the press animation ends; the press animation's end
     * listener reads it to decide whether to click.
     */
    public boolean canClick = true;
    /**
     * When true, handleClick waits 500 ms before scaling back up, so the card stays shrunk in the
     * meantime.
     */
    public boolean delayClick;
    /**
     * Kept here instead of being passed to CardView, so the listener runs only through
     * handleClick.
     */
    @Nullable
    public OnClickListener clickListener;
    /**
     * Set once the press animation has finished; an ACTION_UP that arrives while this is true
     * clicks immediately.
     */
    public boolean released;
    // When the press animation ends, a click that arrived during it is performed now
    @NotNull
    public final Animator.AnimatorListener scaleDownListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(@NotNull Animator animation) {
        }

        @Override
        public void onAnimationEnd(@NotNull Animator animation) {
            setReleased(ScaleCardView.this, true);
            if (!getCanClick(ScaleCardView.this)) {
                clickFromAnimation(ScaleCardView.this);
            }
        }

        @Override
        public void onAnimationRepeat(@NotNull Animator animation) {
        }

        @Override
        public void onAnimationStart(@NotNull Animator animation) {
        }
    };
    /**
     * Resets both flags when a scale-back animation ends, including one started by a cancel.
     */
    @NotNull
    public final Animator.AnimatorListener scaleUpListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(@NotNull Animator animation) {
        }

        @Override
        public void onAnimationEnd(@NotNull Animator animation) {
            resetAfterScaleUp(ScaleCardView.this);
        }

        @Override
        public void onAnimationRepeat(@NotNull Animator animation) {
        }

        @Override
        public void onAnimationStart(@NotNull Animator animation) {
        }
    };

    public final void setDelay(boolean delay) {
        this.delayClick = delay;
    }

    @JvmOverloads
    public ScaleCardView(@NotNull Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set defaults to null and the style to 0.
        this(context, null, 0, 6, null);
    }

    public ScaleCardView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces the attribute set with null, and bit 4 replaces the style
        // with 0; e.g. mask 4 keeps the given attribute set and passes style 0.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public ScaleCardView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 defaults only the style attribute, to 0.
        this(context, attributeSet, 0, 4, null);
    }

    @JvmOverloads
    public ScaleCardView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Releasing before the press animation has finished defers the click to the end of that animation
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(@NotNull MotionEvent ev) {
        switch (ev.getAction()) {
            // ACTION_DOWN: returning true without calling super claims the gesture, so later
            // events of the same gesture reach this view.
            case 0:
                animatePress();
                return true;
            // ACTION_UP: super still runs, so the base view also sees the release.
            case 1:
                if (this.released) {
                    handleClick();
                } else {
                    this.canClick = false;
                }
                return super.onTouchEvent(ev);
            // ACTION_CANCEL scales the card back without clicking.
            case 3:
                animateRestore();
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The listener runs before the flags are reset and before any scale-back starts.
     */
    public final void handleClick() {
        if (this.clickListener != null) {
            OnClickListener onClickListener = this.clickListener;
            onClickListener.onClick(this);
        }
        resetState();
        if (this.delayClick) {
            // The no-argument Handler posts to the calling thread's looper, the thread that
            // delivers these touch events.
            new Handler().postDelayed(() -> scaleUpAfterDelay(this), 500);
        } else {
            animateRestore();
        }
    }

    public static final void scaleUpAfterDelay(ScaleCardView view) {
        view.animateRestore();
    }

    public final void resetState() {
        this.canClick = true;
        this.released = false;
    }

    @NotNull
    public final AnimatorSet animateRestore() {
        // Always starts from 0.96 instead of the current scale, so a restore issued mid-press
        // first jumps to 0.96.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{0.96f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{0.96f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.setDuration(120);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(this.scaleUpListener);
        set.start();
        return set;
    }

    @NotNull
    public final AnimatorSet animatePress() {
        // Runs for 120 ms from full size to 0.96 on both axes; scaleDownListener then decides
        // whether a pending click fires.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0f, 0.96f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0f, 0.96f});
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.setDuration(120);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(this.scaleDownListener);
        set.start();
        return set;
    }

    /**
     * These static helpers give the anonymous listeners and the delayed lambda an explicit route
     * to the instance's state.
     */
    public static final void clickFromAnimation(ScaleCardView view) {
        view.handleClick();
    }

    public static final boolean getCanClick(ScaleCardView view) {
        return view.canClick;
    }

    public static final void resetAfterScaleUp(ScaleCardView view) {
        view.resetState();
    }

    public static final void setReleased(ScaleCardView view, boolean released) {
        view.released = released;
    }
}
