/*
 * Holds one grid menu entry: an id, display text, icon, gravity, a visibility flag, and premium
 * and beta flags. The two mask-taking members let callers pass only some values. The mask
 * constructor fills defaults for set bits, while copy$default keeps the source item's values for
 * set bits and then goes through copy, which builds a new GridItem. Content, gravity and visible
 * can also be changed in place through setters. Because equals and hashCode read those fields,
 * changing one while the item is held in a hash-based collection leaves it filed under its old
 * hash.
 */
package app.menu;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GridItem implements SettingItemBase {

    /**
     * The only final field. Setters cannot change it, and it backs both getId and getItemId.
     */
    public final int itemId;
    public @NotNull CharSequence content;
    public @NotNull Drawable icon;
    public int gravity;
    public boolean visible;
    public boolean premium;
    public boolean beta;

    public GridItem(
            int itemId,
            @NotNull CharSequence content,
            @NotNull Drawable icon,
            int gravity,
            boolean visible,
            boolean premium,
            boolean beta) {
        this.itemId = itemId;
        this.content = content;
        this.icon = icon;
        this.gravity = gravity;
        this.visible = visible;
        this.premium = premium;
        this.beta = beta;
    }

    // Uses the default value for every argument whose bit is set in mask; 17 is Gravity.CENTER.
    public GridItem(
            int itemId,
            CharSequence content,
            Drawable icon,
            int gravity,
            boolean visible,
            boolean premium,
            boolean beta,
            int mask,
            DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 are never tested, so id, content and icon are always taken from the
        // arguments. For example, mask 0x18 gives gravity 17 and visible true, while premium and
        // beta come from the arguments.
        this(itemId, content, icon, (mask & 8) != 0 ? 17 : gravity, (mask & 0x10) != 0 ? true : visible,
                (mask & 0x20) != 0 ? false : premium, (mask & 0x40) != 0 ? false : beta);
    }

    // Copies the item, keeping the current value for every argument whose bit is set in mask.
    public static GridItem copy$default(
            GridItem gridItem,
            int itemId,
            CharSequence content,
            Drawable icon,
            int gravity,
            boolean visible,
            boolean premium,
            boolean beta,
            int mask,
            Object marker) {
        // Mask 0x7F keeps all seven current values, giving a copy equal to the source. Mask 0 uses
        // every passed value. Mask 0x02 replaces everything except content.
        return gridItem.copy((mask & 1) != 0 ? gridItem.itemId : itemId, (mask & 2) != 0 ? gridItem.content : content,
                (mask & 4) != 0 ? gridItem.icon : icon, (mask & 8) != 0 ? gridItem.gravity : gravity,
                (mask & 0x10) != 0 ? gridItem.visible : visible, (mask & 0x20) != 0 ? gridItem.premium : premium,
                (mask & 0x40) != 0 ? gridItem.beta : beta);
    }

    @NotNull
    @Override
    public Drawable getIcon() {
        return icon;
    }

    public final int getItemId() {
        return itemId;
    }

    @NotNull
    public final CharSequence getContent() {
        return content;
    }

    public final Drawable getIconImage() {
        return icon;
    }

    public final int getGravity() {
        return gravity;
    }

    public final boolean isVisibleFlag() {
        return visible;
    }

    @NotNull
    public GridItem copy(
            int itemId,
            @NotNull CharSequence content,
            @NotNull Drawable icon,
            int gravity,
            boolean visible,
            boolean premium,
            boolean beta) {
        return new GridItem(itemId, content, icon, gravity, visible, premium, beta);
    }

    /**
     * getText returns content unchanged. getTitle converts it with toString, so any non-String
     * CharSequence, such as styled text, is returned there as a plain String.
     */
    public CharSequence getText() {
        return content;
    }

    public int getId() {
        return itemId;
    }

    public int getGravityValue() {
        return gravity;
    }

    public String getTitle() {
        return content.toString();
    }

    public boolean getVisible() {
        return visible;
    }

    /**
     * These setters mutate this instance, so any holder of the same reference sees the new
     * content, gravity or visibility.
     */
    public void setContent(@NotNull CharSequence charSequence) {
        this.content = charSequence;
    }

    public void setGravity(int i) {
        this.gravity = i;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }

    @Override
    public @NotNull String toString() {
        // The printed prefix is GridOptionItem, not the class name, so log text for this class
        // carries that label.
        return "GridOptionItem(id=" + this.itemId + ", content=" + this.content + ", icon=" + this.icon + ", gravity=" + this.gravity + ", visible=" + this.visible + ", premium=" + this.premium + ", beta=" + this.beta + ')';
    }

    public int hashCode() {
        // Folds the seven fields in declaration order with multiplier 31. It uses the same fields
        // that equals compares, so equal items hash alike.
        return (((((((((((this.itemId * 31) + this.content.hashCode()) * 31) + this.icon.hashCode()) * 31) + this.gravity) * 31) + Boolean.hashCode(this.visible)) * 31) + Boolean.hashCode(this.premium)) * 31) + Boolean.hashCode(this.beta);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GridItem)) {
            return false;
        }
        GridItem gridOptionItem = (GridItem) obj;
        // Primitives are compared with ==. Content and icon go through Intrinsics.areEqual, which
        // relies on their own equals methods.
        return this.itemId == gridOptionItem.itemId && Intrinsics.areEqual(this.content, gridOptionItem.content) && Intrinsics.areEqual(this.icon, gridOptionItem.icon) && this.gravity == gridOptionItem.gravity && this.visible == gridOptionItem.visible && this.premium == gridOptionItem.premium && this.beta == gridOptionItem.beta;
    }

    private boolean getPremium() {
        return this.premium;
    }

    public boolean isPremium() {
        return this.premium;
    }

    private boolean getBeta() {
        return this.beta;
    }

    public boolean isBeta() {
        return this.beta;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
