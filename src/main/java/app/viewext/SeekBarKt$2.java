package app.viewext;

import android.widget.SeekBar;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Default onStop for addProgressListener. It ignores the SeekBar, and one stateless instance is
 * shared.
 */
public final class SeekBarKt$2 extends Lambda implements Function1 {
    public static final SeekBarKt$2 INSTANCE = new SeekBarKt$2();

    public SeekBarKt$2() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((SeekBar) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable SeekBar seekBar) {
    }
}
