/*
 * A list entry with an optional, possibly null label. Its getTitle returns an empty string, so the
 * label is reachable only through getLabel. All other SettingItemBase answers are fixed constants.
 */
package app.menu;

import android.graphics.drawable.Drawable;

import me.drarebex.leafnote.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.extensions.ResourceUtils;

public final class LabelItem implements SettingItemBase {

    public final @Nullable CharSequence label;

    /**
     * Same result as the mask constructor with bit 1 set: an item whose label is null.
     */
    public LabelItem() {
        this(null);
    }

    public LabelItem(@Nullable CharSequence label) {
        this.label = label;
    }

    // Uses a null label when bit 1 of mask is set.
    public LabelItem(CharSequence label, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : label);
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
    public String getTitle() {
        return "";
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

    public @Nullable CharSequence getLabel() {
        return label;
    }
}
