package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Default no-op answered callback for the security question answer dialog. */
public final class EmptyActionFour extends Lambda implements Function0 {
    public static final EmptyActionFour INSTANCE = new EmptyActionFour();

    public EmptyActionFour() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {}
}
