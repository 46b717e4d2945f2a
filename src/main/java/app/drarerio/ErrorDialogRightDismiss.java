/*
 * A shared one-argument function object without state. It hands its dialog, possibly null, to
 * DialogKt.dismissDialog.
 */
package app.drarerio;

import app.blur.DialogKt;
import app.blur.MenuDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

/**
 * Default right action for the error dialog. It closes the dialog.
 */
public final class ErrorDialogRightDismiss extends Lambda implements Function1 {
    public static final ErrorDialogRightDismiss INSTANCE = new ErrorDialogRightDismiss();

    public ErrorDialogRightDismiss() {
        // Declares an arity of one parameter.
        super(1);
    }

    public final void invoke(@Nullable MenuDialog menuDialog) {
        DialogKt.dismissDialog(menuDialog);
    }

    @Override
    public Object invoke(Object o) {
        // The untyped entry casts to MenuDialog, so a wrong type throws ClassCastException. It
        // returns Unit.INSTANCE because the Kotlin side expects an object.
        invoke((MenuDialog) o);
        return Unit.INSTANCE;
    }
}
