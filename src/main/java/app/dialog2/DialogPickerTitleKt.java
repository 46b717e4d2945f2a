/*
 * Builds a DialogPickerTitle in DSL style: the caller's init block configures a new Builder, and
 * the result of build() is returned.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class DialogPickerTitleKt {

    @NotNull
    public static final DialogPickerTitle create(
            @NotNull Function1<? super DialogPickerTitle.Builder, Unit> init
    ) {
        DialogPickerTitle.Builder builder = new DialogPickerTitle.Builder();
        // init runs before build(), so anything it leaves unset keeps the Builder's defaults.
        init.invoke(builder);

        return builder.build();
    }
}
