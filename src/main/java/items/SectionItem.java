/*
 * Holds a section title and its style beside the id and background style kept by
 * AbstractStyleItem.
 */
package items;

import app.about.AbstractStyleItem;
import app.about.StyleItem;

import me.drarebex.uix.common.bean.TextStyleBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The title over a group of rows. */
public final class SectionItem extends AbstractStyleItem {

    @Nullable
    public final CharSequence title;
    @Nullable
    public final TextStyleBean titleStyle;

    public SectionItem(int id, @NotNull StyleItem.BgStyle bgStyle, @Nullable CharSequence title, @Nullable TextStyleBean titleStyle) {
        super(id, bgStyle);
        this.title = title;
        this.titleStyle = titleStyle;
    }

    /**
     * The getters return the same public final fields, for callers that read through getters.
     */
    @Nullable
    public CharSequence getTitle() {
        return title;
    }

    @Nullable
    public TextStyleBean getTitleStyle() {
        return titleStyle;
    }
}
