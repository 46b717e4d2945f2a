/*
 * Shared stateless Function1 over a String that does nothing beyond rejecting null, returning
 * Unit.
 */
package app.lorvara;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class NoteMenuLambda2 extends Lambda implements Function1 {

    public static final NoteMenuLambda2 INSTANCE = new NoteMenuLambda2();

    public NoteMenuLambda2() {
        super(1);
    }

    public final void invoke(@NotNull String it) {
        // A null reaching the generic invoke survives the cast and fails at this check with
        // NullPointerException.
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }
}
