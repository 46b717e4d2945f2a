package app.viewext;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import f5.u2be_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u2cf_2;

import u1d62u2cb.u2cbu2cb_2;

/**
 * ViewPropertyAnimator holds one listener, so this replaces any earlier one. It stays attached for
 * later animate() calls on the same view.
 */
public final class ViewAnimatorKt {
    @u2be_2
    public static final ViewPropertyAnimator setAnimatorListener(@u2be_2 ViewPropertyAnimator viewPropertyAnimator, @u2be_2 final u2cf_2<? super Animator, u2bcuff9e_2> onStart, @u2be_2 final u2cf_2<? super Animator, u2bcuff9e_2> onEnd, @u2be_2 final u2cf_2<? super Animator, u2bcuff9e_2> onCancel, @u2be_2 final u2cf_2<? super Animator, u2bcuff9e_2> onRepeat) {
        u2cbu2cb_2.ٴ(viewPropertyAnimator, "<this>");
        u2cbu2cb_2.ٴ(onStart, "onStart");
        u2cbu2cb_2.ٴ(onEnd, "onEnd");
        u2cbu2cb_2.ٴ(onCancel, "onCancel");
        u2cbu2cb_2.ٴ(onRepeat, "onRepeat");
        viewPropertyAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@u2be_2 Animator animator) {
                u2cbu2cb_2.ٴ(animator, "animation");
                onStart.ﹶ(animator);
            }

            @Override
            public void onAnimationEnd(@u2be_2 Animator animator) {
                u2cbu2cb_2.ٴ(animator, "animation");
                onEnd.ﹶ(animator);
            }

            @Override
            public void onAnimationCancel(@u2be_2 Animator animator) {
                u2cbu2cb_2.ٴ(animator, "animation");
                // Android also calls onAnimationEnd after a cancel, so onEnd runs after onCancel
                // as well.
                onCancel.ﹶ(animator);
            }

            @Override
            public void onAnimationRepeat(@u2be_2 Animator animator) {
                u2cbu2cb_2.ٴ(animator, "animation");
                onRepeat.ﹶ(animator);
            }
        });
        // Returns the same animator so calls can be chained before start().
        return viewPropertyAnimator;
    }

    // Each bit set in the mask replaces the matching callback with a no-op.
    public static ViewPropertyAnimator setAnimatorListener$default(ViewPropertyAnimator viewPropertyAnimator, u2cf_2 function1, u2cf_2 function12, u2cf_2 function13, u2cf_2 function14, int i, Object obj) {
        // Mask bits are 1 onStart, 2 onEnd, 4 onCancel and 8 onRepeat. With mask 5, only the
        // caller's onEnd and onRepeat remain.
        if ((i & 1) != 0) {
            function1 = ViewAnimatorKt$1.INSTANCE;
        }
        u2cf_2 onStart = function1;
        if ((i & 2) != 0) {
            function12 = ViewAnimatorKt$2.INSTANCE;
        }
        u2cf_2 onEnd = function12;
        if ((i & 4) != 0) {
            function13 = ViewAnimatorKt$3.INSTANCE;
        }
        u2cf_2 onCancel = function13;
        if ((i & 8) != 0) {
            function14 = ViewAnimatorKt$4.INSTANCE;
        }
        return setAnimatorListener(viewPropertyAnimator, onStart, onEnd, onCancel, function14);
    }
};
