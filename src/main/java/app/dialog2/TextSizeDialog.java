/*
 * Picks an integer in the range minValue to maxValue with a seek bar whose progress is offset by
 * minValue. Each progress change updates the label and passes the value to an optional callback.
 * The callback is set through the chainable setValueCallback.
 */
package app.dialog2;

import android.content.Context;
import android.widget.SeekBar;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.databinding.DialogTextSizeBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextSizeDialog extends BindingDialog<DialogTextSizeBinding> {
    public final int initialValue;
    public final int minValue;
    public final int maxValue;
    @Nullable
    public Function1<? super Integer, Unit> valueCallback;

    public TextSizeDialog(int initialValue, int minValue, int maxValue) {
        this.initialValue = initialValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    @NotNull
    public final TextSizeDialog setValueCallback(@NotNull Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.valueCallback = callback;
        return this;
    }

    @Override
    public void bindContent(@NotNull Context ctx) {
        // Progress and max are stored relative to minValue. For example, min 12, max 30 and
        // initial 18 give progress 6 and max 18.
        getBinding().sk.setProgress(initialValue - minValue);
        getBinding().sk.setMax(maxValue - minValue);
        getBinding().tv.setText(String.valueOf(initialValue));

        getBinding().sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@Nullable SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to a value. Progress 6 with min 12 gives 18.
                int value = minValue + progress;
                // fromUser is ignored, so programmatic progress changes reach the callback too.
                // The callback stays null until setValueCallback is called.
                if (valueCallback != null) {
                    valueCallback.invoke(value);
                }
                getBinding().tv.setText(String.valueOf(value));
            }

            @Override
            public void onStartTrackingTouch(@Nullable SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(@Nullable SeekBar seekBar) {
            }
        });
    }
}
