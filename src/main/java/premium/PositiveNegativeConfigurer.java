/*
 * Button-setup callback for a positive/negative dialog; called with the dialog's ButtonsBuilder,
 * it sets only the positive button's text color, using the value fixed at construction.
 */
package premium;

import org.jetbrains.annotations.NotNull;

import app.dialogbuilder.DialogBuilder.ButtonsBuilder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class PositiveNegativeConfigurer extends Lambda<Unit> implements Function1<ButtonsBuilder, Unit> {

    public final int color;

    public PositiveNegativeConfigurer(int color) {
        super(1);
        this.color = color;
    }

    @Override
    public Unit invoke(@NotNull ButtonsBuilder buttons) {
        buttons.setPositiveTextColor(color);
        return Unit.INSTANCE;
    }
}
