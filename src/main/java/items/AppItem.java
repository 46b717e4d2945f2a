/*
 * Holds the immutable data of one app row as an AbstractStyleItem: the id and background style go
 * to the superclass, and the row's own values are stored as public final fields. These are two
 * texts, each with its style, a function that fills the icon view, and an arrow drawable. The
 * second constructor is the one Kotlin callers reach when they leave out defaulted arguments; it
 * resolves the mask and then delegates to the first.
 */
package items;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.about.AbstractStyleItem;
import app.about.StyleItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import me.drarebex.uix.common.bean.TextStyleBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A recommended app: its icon (drawn by iconLoader), name, description and an optional trailing arrow. */
public final class AppItem extends AbstractStyleItem {

    @Nullable public final CharSequence name;
    @Nullable public final TextStyleBean nameStyle;
    @Nullable public final CharSequence description;
    @Nullable public final TextStyleBean descriptionStyle;
    /**
     * Only stored here: it takes the row's ImageView to draw into, so whatever binds the row
     * decides when it runs.
     */
    @Nullable public final Function1<? super ImageView, Unit> iconLoader;
    @Nullable public final Drawable arrow;

    public AppItem(int id, @NotNull StyleItem.BgStyle bgStyle,
                   @Nullable CharSequence name, @Nullable TextStyleBean nameStyle,
                   @Nullable CharSequence description, @Nullable TextStyleBean descriptionStyle,
                   @Nullable Function1<? super ImageView, Unit> iconLoader, @Nullable Drawable arrow) {
        super(id, bgStyle);
        this.name = name;
        this.nameStyle = nameStyle;
        this.description = description;
        this.descriptionStyle = descriptionStyle;
        this.iconLoader = iconLoader;
        this.arrow = arrow;
    }

    /** Kotlin's default-argument form: mask bit 128 leaves out the arrow. */
    public AppItem(int id, @NotNull StyleItem.BgStyle bgStyle,
                   @Nullable CharSequence name, @Nullable TextStyleBean nameStyle,
                   @Nullable CharSequence description, @Nullable TextStyleBean descriptionStyle,
                   @Nullable Function1<? super ImageView, Unit> iconLoader, @Nullable Drawable arrow,
                   int mask, @Nullable DefaultConstructorMarker marker) {
        // Only bit 128 (the eighth argument, arrow) is checked. Mask 128 gives a null arrow
        // whatever was passed, mask 0 keeps the passed one, and the marker is ignored.
        this(id, bgStyle, name, nameStyle, description, descriptionStyle, iconLoader, (mask & 128) != 0 ? null : arrow);
    }
}
