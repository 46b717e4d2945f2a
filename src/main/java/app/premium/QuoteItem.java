/*
 * Immutable quote entry: required content and author text, each with its own optional style, an
 * optional maxLines value and a centered flag. Both texts are checked for null in order, so a null
 * content is reported before author is looked at. The mask constructor lets callers omit
 * everything after the two texts.
 */
package app.premium;

import me.drarebex.uix.common.bean.TextStyleBean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.IntegerRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuoteItem implements Item2 {

    @NotNull public final CharSequence content;

    @NotNull public final CharSequence author;

    @Nullable public final TextStyleBean contentStyle;

    @Nullable public final TextStyleBean authorStyle;

    /**
     * Boxed so it may be null, and the value is stored without any range check.
     */
    @Nullable public final Integer maxLines;

    public final boolean centered;

    public QuoteItem(
            @NotNull CharSequence content,
            @NotNull CharSequence author,
            @Nullable TextStyleBean contentStyle,
            @Nullable TextStyleBean authorStyle,
            @Nullable @IntegerRes Integer maxLines,
            boolean centered
    ) {
        super();
        // Content is checked first, so if both texts are null the failure names content.
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(author, "author");

        this.content = content;
        this.author = author;
        this.contentStyle = contentStyle;
        this.authorStyle = authorStyle;
        this.maxLines = maxLines;
        this.centered = centered;
    }

    public final @NotNull CharSequence getAuthor() {
        return this.author;
    }

    public final @Nullable TextStyleBean getAuthorStyle() {
        return this.authorStyle;
    }

    public final @NotNull CharSequence getContent() {
        return this.content;
    }

    public final @Nullable TextStyleBean getContentStyle() {
        return this.contentStyle;
    }

    public final @Nullable Integer getMaxLines() {
        return this.maxLines;
    }

    public final boolean isCentered() {
        return this.centered;
    }

    // Default-argument constructor: a set bit in mask replaces the matching argument with its default.
    public QuoteItem(CharSequence content, CharSequence author, TextStyleBean contentStyle, TextStyleBean authorStyle,
            Integer maxLines, boolean centered, int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8 and 0x10 set contentStyle, authorStyle and maxLines to null, and bit 0x20 sets
        // centered to false. Content and author have no bit. Example: mask 0x3C sets all four bits
        // and gives a plain quote that holds only the two texts and is not centered.
        this(content, author, (mask & 4) != 0 ? null : contentStyle, (mask & 8) != 0 ? null : authorStyle,
                (mask & 0x10) != 0 ? null : maxLines, (mask & 0x20) != 0 ? false : centered);
    }

}
