/*
 * Shared do-nothing callback for the end-of-touch slot of a SeekBar listener, used when the caller
 * supplies none.
 */
package app.viewext;

import android.widget.SeekBar;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NoOpStopTrackingTouch extends Lambda implements Function1 {
    public static final NoOpStopTrackingTouch INSTANCE = new NoOpStopTrackingTouch();

    public NoOpStopTrackingTouch() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Casts to SeekBar, and null passes the cast, then answers Unit.
        invoke((SeekBar) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable SeekBar seekBar) {
    }
}
