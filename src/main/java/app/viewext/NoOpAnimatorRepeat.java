/*
 * Shared do-nothing callback for the repeat slot of an animator listener, used when the caller
 * supplies none.
 */
package app.viewext;

import android.animation.Animator;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NoOpAnimatorRepeat extends Lambda implements Function1 {
    public static final NoOpAnimatorRepeat INSTANCE = new NoOpAnimatorRepeat();

    public NoOpAnimatorRepeat() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Animator argument fails the cast; otherwise the call just returns Unit.
        invoke((Animator) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable Animator animator) {
    }
}
