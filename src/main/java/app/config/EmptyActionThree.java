package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Default no-op dismiss callback for the security question answer dialog. */
public final class EmptyActionThree extends Lambda implements Function0 {
    public static final EmptyActionThree INSTANCE = new EmptyActionThree();

    public EmptyActionThree() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {}
}
