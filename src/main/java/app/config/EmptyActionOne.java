/*
 * Singleton Function0 that does nothing and returns Unit; showFreezeTip$default passes it when bit
 * 2 of the mask marks the callback as omitted.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Default no-op callback for the freeze tip dialog. */
public final class EmptyActionOne extends Lambda implements Function0 {
    public static final EmptyActionOne INSTANCE = new EmptyActionOne();

    public EmptyActionOne() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {}
}
