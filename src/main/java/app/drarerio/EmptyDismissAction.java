/*
 * Dismiss callback that does nothing. showErrorDialog$default installs the shared INSTANCE when no
 * onDismiss is given, so closing such a dialog triggers no extra work.
 */
package app.drarerio;

import app.blur.MenuDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class EmptyDismissAction extends Lambda implements Function1 {
    public static final EmptyDismissAction INSTANCE = new EmptyDismissAction();

    public EmptyDismissAction() {
        super(1);
    }

    public final void invoke(@Nullable MenuDialog menuDialog) {
    }

    @Override
    public Object invoke(Object o) {
        invoke((MenuDialog) o);
        return Unit.INSTANCE;
    }
}
