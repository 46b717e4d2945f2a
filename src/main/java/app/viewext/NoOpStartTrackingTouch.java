/*
 * Shared do-nothing callback for the start-of-touch slot of a SeekBar listener, used when the
 * caller supplies none.
 */
package app.viewext;

import android.widget.SeekBar;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NoOpStartTrackingTouch extends Lambda implements Function1 {
    public static final NoOpStartTrackingTouch INSTANCE = new NoOpStartTrackingTouch();

    public NoOpStartTrackingTouch() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Casts to SeekBar, and null passes the cast, then answers Unit as the function type
        // requires.
        invoke((SeekBar) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable SeekBar seekBar) {
    }
}
