package app.viewext;

import android.widget.SeekBar;

import f5.u2bf_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u2cf_2;

import u1d62u2cb.u2cfu2cf_2;

/**
 * Default onStop for addProgressListener. It ignores the SeekBar, and one stateless instance is
 * shared.
 */
public final class SeekBarKt$2 extends u2cfu2cf_2 implements u2cf_2 {
    public static final SeekBarKt$2 INSTANCE = new SeekBarKt$2();

    public SeekBarKt$2() {
        super(1);
    }

    @Override
    public Object ﹶ(Object obj) {
        invoke((SeekBar) obj);
        return u2bcuff9e_2.ʻ;
    }

    public final void invoke(@u2bf_2 SeekBar seekBar) {
    }
}
