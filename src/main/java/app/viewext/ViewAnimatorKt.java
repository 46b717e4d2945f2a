/*
 * Sets a listener on a ViewPropertyAnimator that forwards each of its four animation events to its
 * own caller-supplied function, then returns the animator so calls can be chained. The mask-taking
 * variant swaps in a no-op singleton for each callback the caller left out before it delegates to
 * the full version.
 */
package app.viewext;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimatorKt {
    @NotNull
    public static final ViewPropertyAnimator setAnimatorListener(@NotNull ViewPropertyAnimator viewPropertyAnimator, @NotNull final Function1<? super Animator, Unit> onStart, @NotNull final Function1<? super Animator, Unit> onEnd, @NotNull final Function1<? super Animator, Unit> onCancel, @NotNull final Function1<? super Animator, Unit> onRepeat) {
        Intrinsics.checkNotNullParameter(viewPropertyAnimator, "<this>");
        Intrinsics.checkNotNullParameter(onStart, "onStart");
        Intrinsics.checkNotNullParameter(onEnd, "onEnd");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Intrinsics.checkNotNullParameter(onRepeat, "onRepeat");
        // setListener replaces any listener already set on this animator rather than adding a
        // second one.
        viewPropertyAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NotNull Animator animator) {
                // The checks throw if a null animation is ever passed, before the callback runs.
                Intrinsics.checkNotNullParameter(animator, "animation");
                onStart.invoke(animator);
            }

            @Override
            public void onAnimationEnd(@NotNull Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
                onEnd.invoke(animator);
            }

            @Override
            public void onAnimationCancel(@NotNull Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
                onCancel.invoke(animator);
            }

            @Override
            public void onAnimationRepeat(@NotNull Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
                onRepeat.invoke(animator);
            }
        });
        // Returns the animator it was given, so a call such as start can follow directly.
        return viewPropertyAnimator;
    }

    // Each bit set in the mask replaces the matching callback with a no-op.
    public static ViewPropertyAnimator setAnimatorListener$default(ViewPropertyAnimator viewPropertyAnimator, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i, Object obj) {
        // Each bit touches only one slot. For example, a mask of 5 (bits 1 and 4) gives no-ops for
        // start and cancel, while end and repeat come from the caller.
        if ((i & 1) != 0) {
            function1 = NoOpAnimatorStart.INSTANCE;
        }
        Function1 onStart = function1;
        if ((i & 2) != 0) {
            function12 = NoOpAnimatorEnd.INSTANCE;
        }
        Function1 onEnd = function12;
        if ((i & 4) != 0) {
            function13 = NoOpAnimatorCancel.INSTANCE;
        }
        Function1 onCancel = function13;
        if ((i & 8) != 0) {
            function14 = NoOpAnimatorRepeat.INSTANCE;
        }
        // Bit 8 covers repeat, the fourth slot, which is resolved in place without a separate
        // local.
        return setAnimatorListener(viewPropertyAnimator, onStart, onEnd, onCancel, function14);
    }
};
