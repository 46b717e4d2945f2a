/*
 * Shared do-nothing callback for the on-text-changed slot of a text watcher, used when the caller
 * supplies none.
 */
package app.viewext;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

public final class NoOpOnTextChanged extends Lambda implements Function4 {
    public static final NoOpOnTextChanged INSTANCE = new NoOpOnTextChanged();

    public NoOpOnTextChanged() {
        super(4);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Unboxes the three ints through Number, so any numeric box is accepted but a null one
        // throws.
        invoke((CharSequence) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue(), ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }
}
