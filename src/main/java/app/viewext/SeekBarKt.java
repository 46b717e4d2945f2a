package app.viewext;

import android.widget.SeekBar;

import f5.u2be_2;
import f5.u2bf_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u1427_2;
import u1d62u2ca.u2cf_2;

import u1d62u2cb.u2cbu2cb_2;

public final class SeekBarKt {
    // Bits 2 and 4 of the mask replace the start and stop callbacks with no-ops.
    public static void addProgressListener$default(SeekBar seekBar, u1427_2 function3, u2cf_2 function1, u2cf_2 function12, int i, Object obj) {
        // There is no bit 1, so onProgressChanged has no default and must always be passed. Mask 6
        // keeps only the caller's onProgressChanged.
        if ((i & 2) != 0) {
            function1 = SeekBarKt$1.INSTANCE;
        }
        if ((i & 4) != 0) {
            function12 = SeekBarKt$2.INSTANCE;
        }
        addProgressListener(seekBar, function3, function1, function12);
    }

    public static final void addProgressListener(@u2be_2 SeekBar seekBar, @u2be_2 final u1427_2<? super SeekBar, ? super Integer, ? super Boolean, u2bcuff9e_2> onProgressChanged, @u2be_2 final u2cf_2<? super SeekBar, u2bcuff9e_2> onStart, @u2be_2 final u2cf_2<? super SeekBar, u2bcuff9e_2> onStop) {
        u2cbu2cb_2.ٴ(seekBar, "<this>");
        u2cbu2cb_2.ٴ(onProgressChanged, "onProgressChanged");
        u2cbu2cb_2.ٴ(onStart, "onStart");
        u2cbu2cb_2.ٴ(onStop, "onStop");
        // SeekBar holds one change listener, so this replaces any listener set earlier.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@u2bf_2 SeekBar bar, int i, boolean z) {
                // z is true only when the user moved the thumb and false for progress set from
                // code.
                onProgressChanged.ⁱ(bar, i, z);
            }

            @Override
            public void onStartTrackingTouch(@u2bf_2 SeekBar bar) {
                onStart.ﹶ(bar);
            }

            @Override
            public void onStopTrackingTouch(@u2bf_2 SeekBar bar) {
                onStop.ﹶ(bar);
            }
        });
    }
};
