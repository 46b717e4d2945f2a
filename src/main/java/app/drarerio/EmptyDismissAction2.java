package app.drarerio;

import app.blur.DialogKt;
import app.blur.MenuDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

/**
 * Default left action for the button dialog. Despite its name, it closes the dialog.
 */
public final class EmptyDismissAction2 extends Lambda implements Function1 {
    public static final EmptyDismissAction2 INSTANCE = new EmptyDismissAction2();

    public EmptyDismissAction2() {
        super(1);
    }

    public final void invoke(@Nullable MenuDialog menuDialog) {
        DialogKt.dismissDialog(menuDialog);
    }

    @Override
    public Object invoke(Object o) {
        invoke((MenuDialog) o);
        return Unit.INSTANCE;
    }
}
