package app.about;

import org.jetbrains.annotations.NotNull;

/** A list row with an id and the shape of its background within its group of rows. */
public interface StyleItem {

    /** Where the row sits in its group: which corners its background rounds. */
    enum BgStyle {
        TOP, MIDDLE, BOTTOM, SINGLE, NONE
    }

    int getId();

    @NotNull
    BgStyle getBgStyle();
}
