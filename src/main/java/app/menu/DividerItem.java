/*
 * A blank menu entry with no data of its own: it returns the placeholder icon, id 0 and an empty
 * title, and reports itself enabled and visible with no premium or beta flag.
 */
package app.menu;

import android.graphics.drawable.Drawable;

import me.drarebex.leafnote.R;

import app.extensions.ResourceUtils;

public final class DividerItem implements SettingItemBase {

    @org.jetbrains.annotations.NotNull
    @Override
    public Drawable getIcon() {
        return ResourceUtils.getDrawable(R.drawable.ic_placeholder);
    }

    @Override
    public int getId() {
        return 0;
    }

    @org.jetbrains.annotations.NotNull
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
}
