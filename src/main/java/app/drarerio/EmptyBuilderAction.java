/*
 * Default custom step for showButtonDialog. It leaves the NoteDialogBuilder untouched, so the
 * dialog keeps whatever was set before the custom step runs.
 */
package app.drarerio;

import app.blur.MenuDialog.NoteDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class EmptyBuilderAction extends Lambda implements Function1 {
    public static final EmptyBuilderAction INSTANCE = new EmptyBuilderAction();

    public EmptyBuilderAction() {
        super(1);
    }

    public final void invoke(@NotNull NoteDialogBuilder noteDialogBuilder) {
        // The only work done is the non-null check, so a null builder throws instead of being
        // ignored.
        Intrinsics.checkNotNullParameter(noteDialogBuilder, "$this$null");
    }

    @Override
    public Object invoke(Object o) {
        invoke((NoteDialogBuilder) o);
        return Unit.INSTANCE;
    }
}
