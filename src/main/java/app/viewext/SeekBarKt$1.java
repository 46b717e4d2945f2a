package app.viewext;

import android.widget.SeekBar;

import f5.u2bf_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u2cf_2;

import u1d62u2cb.u2cfu2cf_2;

/**
 * Default onStart for addProgressListener. It ignores the SeekBar, and one stateless instance is
 * shared.
 */
public final class SeekBarKt$1 extends u2cfu2cf_2 implements u2cf_2 {
    public static final SeekBarKt$1 INSTANCE = new SeekBarKt$1();

    public SeekBarKt$1() {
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
