/*
 * Sets a debounced click handler on a View from a function: setOnDebouncedClickListener wraps the
 * function in a new DebouncedClickListener, and onClick, setOnClick and setClickListener only
 * forward to it.
 */
package app.extensions;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ViewClickKt {
    public static final void setOnDebouncedClickListener(@NotNull View view, @NotNull Function1<? super View, Unit> click) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(click, "click");
        // Each call sets a fresh listener that replaces the View's previous one and starts its
        // lastClickTime at 0, while the interval remains the shared static value.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(@NotNull View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // Runs only for clicks that pass the debounce test, receiving the clicked View.
                click.invoke(v);
            }
        });
    }

    public static final void onClick(@NotNull View view, @NotNull Function1<? super View, Unit> click) {
        setOnDebouncedClickListener(view, click);
    }

    public static final void setOnClick(@NotNull View view, @NotNull Function1<? super View, Unit> click) {
        setOnDebouncedClickListener(view, click);
    }

    public static final void setClickListener(@NotNull View view, @NotNull Function1<? super View, Unit> click) {
        setOnDebouncedClickListener(view, click);
    }
}
