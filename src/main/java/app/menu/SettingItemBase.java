/*
 * Common contract for menu entries, implemented by DividerItem, GridItem, HeaderItem, LabelItem
 * and OptionItem.
 */
package app.menu;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

public interface SettingItemBase {

    @NotNull Drawable getIcon();

    int getId();

    @NotNull CharSequence getTitle();

    boolean isPremium();

    boolean isBeta();

    boolean isEnabled();

    boolean isVisible();
}
