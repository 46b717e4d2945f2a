/*
 * Represents a section heading in a settings list. It wraps one non-null name and returns it as
 * the title. The other SettingItemBase queries get fixed answers: placeholder icon, id 0, enabled,
 * visible, and neither premium nor beta. Equality and hashing depend only on name, so two headers
 * with equal text are interchangeable.
 */
package app.menu;

import android.graphics.drawable.Drawable;

import me.drarebex.leafnote.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import app.extensions.ResourceUtils;

public final class HeaderItem implements SettingItemBase {

    public final @NotNull CharSequence name;

    public HeaderItem(@NotNull CharSequence charSequence) {
        // Throws at construction on a null name, which keeps getTitle's NotNull result true for
        // every instance.
        Intrinsics.checkNotNullParameter(charSequence, "name");
        this.name = charSequence;
    }

    // Copies the item, keeping the current name when bit 1 of mask is set.
    public static HeaderItem copy$default(HeaderItem headerItem, CharSequence charSequence, int mask, Object marker) {
        return headerItem.copy((mask & 1) != 0 ? headerItem.name : charSequence);
    }

    public final @NotNull CharSequence getName() {
        return this.name;
    }

    public final @NotNull HeaderItem copy(@NotNull CharSequence charSequence) {
        // Checks the name again, because callers of copy can bypass the constructor check only
        // through this path. It returns a new instance rather than changing this one.
        Intrinsics.checkNotNullParameter(charSequence, "name");
        return new HeaderItem(charSequence);
    }

    public CharSequence getNameText() {
        return name;
    }

    @Override
    public @NotNull Drawable getIcon() {
        return ResourceUtils.getDrawable(R.drawable.ic_placeholder);
    }

    @Override
    public int getId() {
        return 0;
    }

    @NotNull
    @Override
    public CharSequence getTitle() {
        return name;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public boolean isBeta() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public @NotNull String toString() {
        // The printed prefix is SettingItemSectionTitle, so logs show that label rather than
        // HeaderItem.
        return "SettingItemSectionTitle(name=" + this.name + ')';
    }

    public int hashCode() {
        return this.name.hashCode();
    }

    public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof HeaderItem && Intrinsics.areEqual(this.name, ((HeaderItem) obj).name);
    }
}
