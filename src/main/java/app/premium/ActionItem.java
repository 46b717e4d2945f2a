/*
 * Holds the data for one row entry: a fixed int type, a title, and an optional text style, icon,
 * badge and subtitle, plus checked, enabled, summary and visible values that can change after
 * construction. The full constructor checks only the name for null, so every other reference may
 * be null. The mask constructor swaps omitted arguments for defaults and then delegates to the
 * full constructor, so a caller can supply just the type and the name.
 */
package app.premium;

import me.drarebex.uix.common.bean.TextStyleBean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionItem implements Item2 {

    /**
     * Raw int kind, stored without any check, so any value is accepted.
     */
    public final int type;

    @NotNull public final CharSequence title;

    @Nullable public final TextStyleBean style;

    @Nullable public final Integer iconRes;

    @Nullable public final Integer badgeRes;

    @Nullable public final CharSequence subtitle;

    /**
     * Only checked, enabled, summary and visible have setters, and the fields above them are
     * final.
     */
    public boolean checked;

    public boolean enabled;

    @Nullable public CharSequence summary;

    public boolean visible;

    public ActionItem(
            int type,
            @NotNull CharSequence name,
            @Nullable TextStyleBean style,
            @Nullable @DrawableRes Integer iconRes,
            @Nullable @IntegerRes Integer badgeRes,
            @Nullable CharSequence subtitle,
            boolean checked,
            boolean enabled,
            @Nullable CharSequence summary,
            boolean visible
    ) {
        super();
        // Only name is null-checked, so a null name fails here before any field is assigned.
        Intrinsics.checkNotNullParameter(name, "name");

        this.type = type;
        this.title = name;
        this.style = style;
        this.iconRes = iconRes;
        this.badgeRes = badgeRes;
        this.subtitle = subtitle;
        this.checked = checked;
        this.enabled = enabled;
        this.summary = summary;
        this.visible = visible;
    }

    public final int getType() {
        return this.type;
    }

    public final @NotNull CharSequence getTitle() {
        return this.title;
    }

    public final @Nullable TextStyleBean getStyle() {
        return this.style;
    }

    public final @Nullable Integer getIconRes() {
        return this.iconRes;
    }

    public final @Nullable Integer getBadgeRes() {
        return this.badgeRes;
    }

    public final @Nullable CharSequence getSubtitle() {
        return this.subtitle;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean value) {
        this.checked = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final @Nullable CharSequence getSummary() {
        return this.summary;
    }

    public final void setSummary(@Nullable CharSequence value) {
        this.summary = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    // Default-argument constructor: a set bit in mask replaces the matching argument with its default.
    public ActionItem(int type, CharSequence name, TextStyleBean style, Integer iconRes, Integer badgeRes,
            CharSequence subtitle, boolean checked, boolean enabled, CharSequence summary, boolean visible,
            int mask, DefaultConstructorMarker marker) {
        // Bits 4 through 0x200 map in order to style, iconRes, badgeRes, subtitle, checked,
        // enabled, summary and visible. Type and name have no bit and are always taken as passed.
        // The defaults are null for the references, false for checked, and true for enabled and
        // visible. Example: mask 0x2C0 is 0x200 + 0x80 + 0x40, so it sets checked to false and
        // enabled and visible to true, while the passed style, icon, badge, subtitle and summary
        // are kept.
        this(type, name, (mask & 4) != 0 ? null : style, (mask & 8) != 0 ? null : iconRes,
                (mask & 0x10) != 0 ? null : badgeRes, (mask & 0x20) != 0 ? null : subtitle, (mask & 0x40) != 0 ? false : checked,
                (mask & 0x80) != 0 ? true : enabled, (mask & 0x100) != 0 ? null : summary, (mask & 0x200) != 0 ? true : visible);
    }

}
