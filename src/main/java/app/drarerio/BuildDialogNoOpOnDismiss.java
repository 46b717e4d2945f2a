/*
 * A stateless one-argument function object, shared through INSTANCE, that accepts a MenuDialog and
 * ignores it.
 */
package app.drarerio;

import app.blur.MenuDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

/**
 * Default onDismiss for buildDialog. It does nothing with the dialog.
 */
public final class BuildDialogNoOpOnDismiss extends Lambda implements Function1 {
    public static final BuildDialogNoOpOnDismiss INSTANCE = new BuildDialogNoOpOnDismiss();

    public BuildDialogNoOpOnDismiss() {
        super(1);
    }

    /**
     * Empty body, so a null dialog is accepted without any check.
     */
    public final void invoke(@Nullable MenuDialog menuDialog) {
    }

    @Override
    public Object invoke(Object o) {
        // Casts to MenuDialog, so another type throws ClassCastException. Returns Unit.INSTANCE as
        // the Kotlin result.
        invoke((MenuDialog) o);
        return Unit.INSTANCE;
    }
}
