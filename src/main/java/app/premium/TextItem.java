/*
 * Immutable entry that pairs required text with an optional TextStyleBean. Null text is rejected
 * at construction.
 */
package app.premium;

import me.drarebex.uix.common.bean.TextStyleBean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextItem implements Item2 {

    @NotNull public final CharSequence text;

    @Nullable public final TextStyleBean bean;

    public TextItem(@NotNull CharSequence text, @Nullable TextStyleBean bean) {
        super();
        Intrinsics.checkNotNullParameter(text, "text");

        this.text = text;
        this.bean = bean;
    }

    public final @NotNull CharSequence getText() {
        return this.text;
    }

    public final @Nullable TextStyleBean getBean() {
        return this.bean;
    }

    // Default-argument constructor: a set bit in mask replaces the matching argument with its default.
    public TextItem(CharSequence text, TextStyleBean bean, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 is tested, and it replaces bean with null. Text has no bit, so mask 2 gives
        // unstyled text.
        this(text, (mask & 2) != 0 ? null : bean);
    }

}
