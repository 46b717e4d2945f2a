/*
 * Base StyleItem that keeps a fixed id and a required background style and returns them from its
 * getters.
 */
package app.about;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractStyleItem implements StyleItem {

    public final int id;

    @NotNull
    public final StyleItem.BgStyle bgStyle;

    @Override
    public int getId() {
        return id;
    }

    @Override
    @NotNull
    public StyleItem.BgStyle getBgStyle() {
        return bgStyle;
    }

    /**
     * A null bgStyle makes the Kotlin null check throw before any field is assigned.
     */
    public AbstractStyleItem( int id, @NotNull BgStyle bgStyle) {
        super();
        Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
        this.id = id;
        this.bgStyle = bgStyle;
    }
}
