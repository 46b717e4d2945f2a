/*
 * Routes the three SeekBar change events to functions the caller supplies. The mask-taking variant
 * can swap in no-ops for the start and stop functions, but never for the progress function, and
 * then delegates to the full version.
 */
package app.viewext;

import android.widget.SeekBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarKt {
    // Bits 2 and 4 of the mask replace the start and stop callbacks with no-ops.
    public static void addProgressListener$default(SeekBar seekBar, Function3 function3, Function1 function1, Function1 function12, int i, Object obj) {
        if ((i & 2) != 0) {
            function1 = NoOpStartTrackingTouch.INSTANCE;
        }
        if ((i & 4) != 0) {
            function12 = NoOpStopTrackingTouch.INSTANCE;
        }
        addProgressListener(seekBar, function3, function1, function12);
    }

    public static final void addProgressListener(@NotNull SeekBar seekBar, @NotNull final Function3<? super SeekBar, ? super Integer, ? super Boolean, Unit> onProgressChanged, @NotNull final Function1<? super SeekBar, Unit> onStart, @NotNull final Function1<? super SeekBar, Unit> onStop) {
        Intrinsics.checkNotNullParameter(seekBar, "<this>");
        Intrinsics.checkNotNullParameter(onProgressChanged, "onProgressChanged");
        Intrinsics.checkNotNullParameter(onStart, "onStart");
        Intrinsics.checkNotNullParameter(onStop, "onStop");
        // A SeekBar holds a single change listener, so this replaces any listener set earlier.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@Nullable SeekBar bar, int i, boolean z) {
                // The boolean is the framework's fromUser flag: true when the user moved the
                // thumb, false when progress was changed in code.
                onProgressChanged.invoke(bar, i, z);
            }

            @Override
            public void onStartTrackingTouch(@Nullable SeekBar bar) {
                onStart.invoke(bar);
            }

            @Override
            public void onStopTrackingTouch(@Nullable SeekBar bar) {
                onStop.invoke(bar);
            }
        });
    }
};
