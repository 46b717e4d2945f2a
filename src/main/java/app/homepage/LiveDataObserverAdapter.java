/*
 * Wraps a Kotlin Function1 as a LiveData Observer and forwards each onChanged value to that
 * function. Equality and hash code both come from the wrapped function, so two adapters around the
 * same function compare equal and hash alike.
 */
package app.homepage;

import androidx.lifecycle.Observer;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserverAdapter implements Observer, FunctionAdapter {
    public final Function1 function;

    public LiveDataObserverAdapter(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "function");
        this.function = function1;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // The other object must be both an Observer and a FunctionAdapter. Any other object,
        // including null, is unequal, even if it wraps the same function some other way.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    @NotNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is passed through untyped and unchecked, so a null emission reaches the
        // function as null.
        this.function.invoke(obj);
    }
}
