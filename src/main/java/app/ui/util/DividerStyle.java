/*
 * Mutable set of divider settings: drawables for the start, end and top edges, a width and a
 * height, a bottom margin, four paddings, and flags for showing the start and end dividers. Every
 * field is public and also has a plain getter and setter, so writing either way changes what the
 * other returns. Nothing here validates or links the values; it only stores them.
 */
package app.ui.util;

import android.graphics.drawable.Drawable;

public class DividerStyle {
    /**
     * Drawable fields start null and nothing here fills them, so readers must cope with a null
     * drawable.
     */
    public Drawable startDrawable;
    /**
     * Sizes start at 0 and carry no unit or range check; negative values are stored as given.
     */
    public int dividerWidth;
    public Drawable endDrawable;
    /**
     * Both flags start false until set.
     */
    public boolean showStart;
    public boolean showEnd;
    public Drawable topDrawable;
    public int dividerHeight;
    public int bottomMargin;
    public int bottomPadding;
    public int startPadding;
    public int endPadding;
    public int topPadding;

    public Drawable getStartDrawable() {
        return startDrawable;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    public Drawable getEndDrawable() {
        return endDrawable;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getStartPadding() {
        return startPadding;
    }

    public int getEndPadding() {
        return endPadding;
    }

    public boolean isShowStart() {
        return showStart;
    }

    public boolean isShowEnd() {
        return showEnd;
    }


    public void setStartDrawable(Drawable startDrawable) {
        this.startDrawable = startDrawable;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setEndDrawable(Drawable endDrawable) {
        this.endDrawable = endDrawable;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setTopDrawable(Drawable topDrawable) {
        this.topDrawable = topDrawable;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setShowStart(boolean showStart) {
        this.showStart = showStart;
    }

    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
    }
}
