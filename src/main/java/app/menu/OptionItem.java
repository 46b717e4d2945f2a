/*
 * Describes one settings row: id, title, icon, state flags, and an optional background style,
 * footer, description and group flag. Every field is final, so a changed row is made with copy or
 * copy$default, each of which returns a new instance. In the mask constructor and in copy$default,
 * a set bit picks either the default or the source item's value. getIcon is the only accessor that
 * computes anything, and equals and hashCode cover all thirteen fields.
 */
package app.menu;

import android.graphics.drawable.Drawable;

import app.about.StyleItem.BgStyle;

import app.common2.GlobalCustomKt;

import app.extensions.BitmapKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OptionItem implements SettingItemBase {

    // Basic info:
    public final int id;
    public final @NotNull CharSequence title;
    public final @NotNull Drawable icon;
    // Button states:
    public final boolean enable;
    public final boolean visible;
    public final boolean tint;
    public final boolean alert;
    public final boolean premium;
    public final boolean beta;
    // Others:
    public final @Nullable BgStyle bgStyle;
    public final @Nullable CharSequence foot;
    public final @Nullable CharSequence desc;
    /**
     * Read through both getGroupFlag and isGroup.
     */
    public final boolean isGroup;

    public OptionItem(int id,
                      @NotNull CharSequence title,
                      @NotNull Drawable icon,
                      boolean enable, boolean visible, boolean tint, boolean alert,
                      boolean premium, boolean beta, BgStyle bgStyle, @Nullable CharSequence foot,
                      @Nullable CharSequence desc, boolean isGroup) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.enable = enable;
        this.visible = visible;
        this.tint = tint;
        this.alert = alert;
        this.premium = premium;
        this.beta = beta;
        this.bgStyle = bgStyle;
        this.foot = foot;
        this.desc = desc;
        this.isGroup = isGroup;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public OptionItem(int id,
                      CharSequence title,
                      Drawable icon,
                      boolean enable, boolean visible, boolean tint, boolean alert,
                      boolean premium, boolean beta, BgStyle bgStyle, CharSequence foot,
                      CharSequence desc, boolean isGroup, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 are never tested, so id, title and icon always come from the arguments.
        // The defaults are true for enable, visible and tint; false for alert, premium, beta and
        // isGroup; and null for bgStyle, foot and desc. For example, mask 0x240 forces alert false
        // and bgStyle null and takes the rest from the arguments.
        this(id, title, icon, (mask & 8) != 0 ? true : enable, (mask & 0x10) != 0 ? true : visible,
                (mask & 0x20) != 0 ? true : tint, (mask & 0x40) != 0 ? false : alert,
                (mask & 0x80) != 0 ? false : premium, (mask & 0x100) != 0 ? false : beta,
                (mask & 0x200) != 0 ? null : bgStyle, (mask & 0x400) != 0 ? null : foot,
                (mask & 0x800) != 0 ? null : desc, (mask & 0x1000) != 0 ? false : isGroup);
    }

    // Copies the item, keeping the current value for every argument whose bit is set in mask.
    public static OptionItem copy$default(
            OptionItem item, int id, CharSequence title, Drawable icon,
            boolean enable, boolean visible, boolean tint, boolean alert,
            boolean premium, boolean beta,
            BgStyle bgStyle, CharSequence foot, CharSequence desc,
            boolean isGroup, int mask, Object marker) {
        // Mask 0x1FFF keeps all thirteen current values. Mask 0x1FF7 keeps everything except
        // enable, so passing false for enable yields a disabled copy of an otherwise identical
        // row.
        return item.copy((mask & 1) != 0 ? item.id : id, (mask & 2) != 0 ? item.title : title,
                (mask & 4) != 0 ? item.icon : icon, (mask & 8) != 0 ? item.enable : enable,
                (mask & 0x10) != 0 ? item.visible : visible, (mask & 0x20) != 0 ? item.tint : tint,
                (mask & 0x40) != 0 ? item.alert : alert, (mask & 0x80) != 0 ? item.premium : premium,
                (mask & 0x100) != 0 ? item.beta : beta, (mask & 0x200) != 0 ? item.bgStyle : bgStyle,
                (mask & 0x400) != 0 ? item.foot : foot, (mask & 0x800) != 0 ? item.desc : desc,
                (mask & 0x1000) != 0 ? item.isGroup : isGroup);
    }

    @NotNull
    public Drawable getIcon() {
        // Tint is checked on every call, and the theme color is fetched at that moment. A tinted
        // row therefore reflects the theme in effect when getIcon is called, and the caller gets
        // the result of tintDrawable2 rather than the stored icon. Code that needs the untinted
        // drawable should read the icon field.
        return tint ? BitmapKt.tintDrawable2(icon, GlobalCustomKt.getCurrentThemeStyle().getImageTintColor()) : icon;
    }

    public final int getId() {
        return id;
    }

    @NotNull
    private CharSequence getTitleText() {
        return title;
    }

    @NotNull
    private Drawable getIconDrawable() {
        return icon;
    }

    @Nullable
    public final BgStyle getBackgroundStyle() {
        return bgStyle;
    }

    @Nullable
    public final CharSequence getFoot() {
        return foot;
    }

    @Nullable
    public final CharSequence getDescription() {
        return desc;
    }

    public final boolean getGroupFlag() {
        return isGroup;
    }

    @NotNull
    @Override
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Unlike GridItem, isEnabled and isVisible return the stored flags, so a row built with enable
     * or visible false reports that through the interface.
     */
    public final boolean isEnabled() {
        return this.enable;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean getTint() {
        return this.tint;
    }

    public final boolean getAlert() {
        return this.alert;
    }

    public final boolean isPremium() {
        return this.premium;
    }

    public final boolean isBeta() {
        return this.beta;
    }

    @NotNull
    public final OptionItem copy(
            int id, @NotNull CharSequence title, @NotNull Drawable icon,
            boolean enable, boolean visible, boolean tint, boolean alert,
            boolean premium, boolean beta,
            @Nullable BgStyle bgStyle, @Nullable CharSequence foot, @Nullable CharSequence desc,
            boolean isGroup) {
        return new OptionItem(
                id, title, icon, enable, visible, tint, alert, premium, beta,
                bgStyle, foot, desc, isGroup);
    }

    private int getItemId() {
        return id;
    }

    /**
     * getEnable and isEnableState read the same field as isEnabled. The other pairs below work the
     * same way: visible, foot, desc and bgStyle each have more than one accessor. Renaming or
     * repurposing a field means keeping every alias in step.
     */
    public final boolean getEnable() {
        return enable;
    }

    public final boolean getVisible() {
        return visible;
    }

    public final boolean getPremium() {
        return premium;
    }

    public final boolean getBeta() {
        return beta;
    }

    @Nullable
    public final BgStyle getBgStyle() {
        return bgStyle;
    }

    @Nullable
    public final CharSequence getDesc() {
        return desc;
    }

    public final boolean isGroup() {
        return isGroup;
    }

    public boolean isEnableState() {
        return enable;
    }

    public boolean isAlert() {
        return alert;
    }

    @Nullable
    public CharSequence getFootText() {
        return foot;
    }

    public boolean isTint() {
        return tint;
    }

    public boolean getVisibleState() {
        return visible;
    }

    @Override
    public @NotNull String toString() {
        // The printed prefix is SettingItem, which is the label that appears in logs for this
        // class.
        return "SettingItem(id=" + this.id + ", title=" + this.title + ", icon=" + this.icon + ", enable=" + this.enable + ", visible=" + this.visible + ", tint=" + this.tint + ", alert=" + this.alert + ", premium=" + this.premium + ", beta=" + this.beta + ", bgStyle=" + this.bgStyle + ", foot=" + this.foot + ", desc=" + this.desc + ", isGroup=" + this.isGroup + ')';
    }

    public int hashCode() {
        // Each of the three nullable fields contributes 0 when null. Otherwise the fields are
        // folded in declaration order with multiplier 31, matching the fields equals compares.
        return (((((((((((((((((((((((this.id * 31) + this.title.hashCode()) * 31) + this.icon.hashCode()) * 31) + Boolean.hashCode(this.enable)) * 31) + Boolean.hashCode(this.visible)) * 31) + Boolean.hashCode(this.tint)) * 31) + Boolean.hashCode(this.alert)) * 31) + Boolean.hashCode(this.premium)) * 31) + Boolean.hashCode(this.beta)) * 31) + (this.bgStyle == null ? 0 : this.bgStyle.hashCode())) * 31) + (this.foot == null ? 0 : this.foot.hashCode())) * 31) + (this.desc == null ? 0 : this.desc.hashCode())) * 31) + Boolean.hashCode(this.isGroup);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionItem)) {
            return false;
        }
        OptionItem settingItem = (OptionItem) obj;
        // bgStyle is compared with ==, so two rows match only if they hold the same reference or
        // both hold null. Foot, desc, title and icon go through Intrinsics.areEqual, which uses
        // their equals methods.
        return this.id == settingItem.id && Intrinsics.areEqual(this.title, settingItem.title) && Intrinsics.areEqual(this.icon, settingItem.icon) && this.enable == settingItem.enable && this.visible == settingItem.visible && this.tint == settingItem.tint && this.alert == settingItem.alert && this.premium == settingItem.premium && this.beta == settingItem.beta && this.bgStyle == settingItem.bgStyle && Intrinsics.areEqual(this.foot, settingItem.foot) && Intrinsics.areEqual(this.desc, settingItem.desc) && this.isGroup == settingItem.isGroup;
    }
}
