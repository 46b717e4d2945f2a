/*
 * Singleton no-op passed as onChecked by showGodModeDialog$default when bit 2 marks it omitted, so
 * a passing code then only closes the dialog.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Default no-op callback for the god mode dialog. */
public final class EmptyActionTwo extends Lambda implements Function0 {
    public static final EmptyActionTwo INSTANCE = new EmptyActionTwo();

    public EmptyActionTwo() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {}
}
