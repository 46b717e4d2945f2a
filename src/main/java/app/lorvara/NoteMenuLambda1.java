/*
 * Shared stateless Function1 over a String that rejects null and otherwise does nothing, returning
 * Unit.
 */
package app.lorvara;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class NoteMenuLambda1 extends Lambda implements Function1 {

    public static final NoteMenuLambda1 INSTANCE = new NoteMenuLambda1();

    public NoteMenuLambda1() {
        super(1);
    }

    public final void invoke(@NotNull String it) {
        // The generic invoke casts and then calls this, so a null argument throws here rather than
        // being ignored.
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }
}
