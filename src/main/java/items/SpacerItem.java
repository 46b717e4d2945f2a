package items;

import app.about.AbstractStyleItem;
import app.about.StyleItem;

import org.jetbrains.annotations.NotNull;

/** An empty gap between two groups of rows. */
public final class SpacerItem extends AbstractStyleItem {

    public SpacerItem(int id, @NotNull StyleItem.BgStyle bgStyle) {
        super(id, bgStyle);
    }
}
