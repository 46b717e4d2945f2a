/*
 * Holds the immutable data of one info row as an AbstractStyleItem: the id and background style go
 * to the superclass. It also stores three texts (title, subtitle, value), each paired with its own
 * style, plus a trailing drawable and an icon function, all as public final fields.
 */
package items;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.about.AbstractStyleItem;
import app.about.StyleItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.drarebex.uix.common.bean.TextStyleBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A row with an icon (drawn by iconLoader into the row's image view), a title, an optional
 * subtitle under it, an optional value at the end and a trailing arrow.
 */
public final class InfoRowItem extends AbstractStyleItem {

    @Nullable public final CharSequence title;
    @Nullable public final TextStyleBean titleStyle;
    @Nullable public final CharSequence subtitle;
    @Nullable public final TextStyleBean subtitleStyle;
    @Nullable public final CharSequence value;
    @Nullable public final TextStyleBean valueStyle;
    @Nullable public final Drawable arrow;
    /**
     * Only stored: a function taking the row's ImageView, so the binding code decides when or
     * whether it runs. Any of these fields may be null.
     */
    @Nullable public final Function1<? super ImageView, Unit> iconLoader;

    public InfoRowItem(int id, @NotNull StyleItem.BgStyle bgStyle,
                       @Nullable CharSequence title, @Nullable TextStyleBean titleStyle,
                       @Nullable CharSequence subtitle, @Nullable TextStyleBean subtitleStyle,
                       @Nullable CharSequence value, @Nullable TextStyleBean valueStyle,
                       @Nullable Drawable arrow, @Nullable Function1<? super ImageView, Unit> iconLoader) {
        super(id, bgStyle);
        this.title = title;
        this.titleStyle = titleStyle;
        this.subtitle = subtitle;
        this.subtitleStyle = subtitleStyle;
        this.value = value;
        this.valueStyle = valueStyle;
        this.arrow = arrow;
        this.iconLoader = iconLoader;
    }
}
