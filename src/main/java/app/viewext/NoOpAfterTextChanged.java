/*
 * Shared do-nothing callback for the after-text-changed slot of a text watcher, used when the
 * caller supplies none.
 */
package app.viewext;

import android.text.Editable;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NoOpAfterTextChanged extends Lambda implements Function1 {
    public static final NoOpAfterTextChanged INSTANCE = new NoOpAfterTextChanged();

    public NoOpAfterTextChanged() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the argument, and null passes the cast, then answers Unit as a Kotlin one-argument
        // function must.
        invoke((Editable) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable Editable editable) {
    }
}
