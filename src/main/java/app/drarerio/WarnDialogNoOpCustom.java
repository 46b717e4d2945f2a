/*
 * A stateless one-argument function object, shared through INSTANCE, that leaves the
 * DialogContent.Builder it receives unchanged.
 */
package app.drarerio;

import app.dialogcontent.DialogContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Default custom block for the warn dialog. It leaves the content builder unchanged.
 */
public final class WarnDialogNoOpCustom extends Lambda implements Function1 {
    public static final WarnDialogNoOpCustom INSTANCE = new WarnDialogNoOpCustom();

    public WarnDialogNoOpCustom() {
        super(1);
    }

    public final void invoke(@NotNull DialogContent.Builder builder) {
        // Its only work: it throws NullPointerException for a null builder, so a null fails at
        // once instead of being ignored.
        Intrinsics.checkNotNullParameter(builder, "$this$null");
    }

    @Override
    public Object invoke(Object o) {
        // Casts the argument, throwing ClassCastException for any type but DialogContent.Builder.
        // Returns Unit.INSTANCE to Kotlin callers.
        invoke((DialogContent.Builder) o);
        return Unit.INSTANCE;
    }
}
