/*
 * Stateless shared Function1 that ignores a text-size integer and returns Unit, serving as a
 * non-null fallback callback.
 */
package app.lorvara;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * No-op callback used when showTextSizeEditor is called without one.
 */
public final class DefaultTextSizeCallback extends Lambda implements Function1 {

    public static final DefaultTextSizeCallback INSTANCE = new DefaultTextSizeCallback();

    public DefaultTextSizeCallback() {
        super(1);
    }

    public final void invoke(int value) {
    }

    @Override
    public Object invoke(Object o) {
        // Unboxes through Number, so a non-numeric argument throws ClassCastException.
        invoke(((Number) o).intValue());
        return Unit.INSTANCE;
    }
}
