/*
 * Immutable entry that pairs a required title with an optional text style and an optional Drawable
 * icon. Only the name is checked for null.
 */
package app.premium;

import android.graphics.drawable.Drawable;

import me.drarebex.uix.common.bean.TextStyleBean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IconItem implements Item2 {

    @NotNull public final CharSequence title;

    @Nullable public final TextStyleBean style;

    @Nullable public final Drawable icon;

    public IconItem(@NotNull CharSequence name, @Nullable TextStyleBean style, @Nullable Drawable icon) {
        super();
        // The name is checked before any field is set, so a null name leaves no partly built item.
        Intrinsics.checkNotNullParameter(name, "name");

        this.title = name;
        this.style = style;
        this.icon = icon;
    }

    public final @Nullable Drawable getIcon() {
        return this.icon;
    }

    public final @NotNull CharSequence getTitle() {
        return this.title;
    }

    public final @Nullable TextStyleBean getStyle() {
        return this.style;
    }

    // Default-argument constructor: a set bit in mask replaces the matching argument with its default.
    public IconItem(CharSequence name, TextStyleBean style, Drawable icon, int mask, DefaultConstructorMarker marker) {
        // Bit 2 sets style to null and bit 4 sets icon to null, and name has no bit. Example: mask
        // 6 gives an item that carries only its title.
        this(name, (mask & 2) != 0 ? null : style, (mask & 4) != 0 ? null : icon);
    }

}
