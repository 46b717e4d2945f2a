/*
 * Holds the optional look of an about screen: background and foreground color ints, a toolbar
 * title text style, and a nested HeaderStyle with title, version and slogan text styles. Both
 * classes are mutable value holders whose equals, hashCode and toString cover every field, and the
 * outer class folds in the header's own results. Each has a primary constructor, a mask-taking
 * constructor whose set bits turn arguments into null, and a copy$default whose set bits keep the
 * current field value instead. Every field may be null, and the no-argument constructors leave all
 * of them null.
 */
package app.about;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.uix.common.bean.TextStyleBean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.ColorInt;

public final class AboutStyle {

    /**
     * Three nullable text styles for the header block; equality and hashing go by their values.
     */
    public static final class HeaderStyle {

        /**
         * Mask 7 sets bits 1, 2 and 4, so all three styles start as null.
         */
        public HeaderStyle() {
            this(null, null, null,7,null);
        }

        /**
         * Public and nullable, so they can be written directly as well as through the setters, and
         * null is allowed for each.
         */
        @Nullable
        public TextStyleBean titleStyle,versionStyle,sloganStyle;

        public HeaderStyle(TextStyleBean titleStyle, TextStyleBean versionStyle, TextStyleBean sloganStyle) {

            this.titleStyle = titleStyle;
            this.versionStyle = versionStyle;
            this.sloganStyle = sloganStyle;
        }

        /**
         * Bit 1 nulls the title, bit 2 the version and bit 4 the slogan, and the marker argument
         * is never read. For example, mask 5 keeps only versionStyle.
         */
        public HeaderStyle(TextStyleBean titleStyle, TextStyleBean versionStyle, TextStyleBean sloganStyle, int i, DefaultConstructorMarker $constructor_marker) {
            this((i & 1) != 0?null:titleStyle, (i & 2) != 0?null:versionStyle, (i & 4) != 0?null:sloganStyle);
        }

        /**
         * Positional accessors follow constructor order: component1 is the title, component2 the
         * version and component3 the slogan.
         */
        @Nullable
        public final TextStyleBean component3() {
            return this.sloganStyle;
        }

        @Nullable
        public final TextStyleBean component1() {
            return this.titleStyle;
        }

        @Nullable
        public final TextStyleBean component2() {
            return this.versionStyle;
        }

        /**
         * Stores the given references as they are, nulls included, so the copy shares its
         * TextStyleBean objects with the caller.
         */
        @NotNull
        public final HeaderStyle copy(@Nullable TextStyleBean titleStyle, @Nullable TextStyleBean versionStyle, @Nullable TextStyleBean sloganStyle) {
            return new HeaderStyle(titleStyle, versionStyle, sloganStyle);
        }

        /**
         * A set bit keeps this style's current value in place of the argument. For example, mask 6
         * takes versionStyle and sloganStyle from style and titleStyle from the argument, then
         * delegates to copy.
         */
        public static HeaderStyle copy$default(HeaderStyle style, TextStyleBean titleStyle, TextStyleBean versionStyle, TextStyleBean sloganStyle, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                titleStyle =style.titleStyle;
            }

            if ((mask & 2) != 0) {
                versionStyle =style.versionStyle;
            }

            if ((mask & 4) != 0) {
                sloganStyle =style.sloganStyle;
            }

            return style.copy(titleStyle, versionStyle, sloganStyle);
        }


        @Nullable
        public final TextStyleBean getSloganStyle() {
            return this.sloganStyle;
        }

        @Nullable
        public final TextStyleBean getVersionStyle() {
            return this.versionStyle;
        }

        @Nullable
        public final TextStyleBean getTitleStyle() {
            return this.titleStyle;
        }

        /**
         * Prints each field through its own toString in title, version, slogan order, and a null
         * field appears as null.
         */
        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder().append("HeaderStyle(titleStyle=");
            TextStyleBean title =titleStyle;
            return builder.append(title).append(", versionStyle=").append(versionStyle).append(", sloganStyle=").append(sloganStyle).append(')').toString();
        }

        /**
         * Folds the three hashes as (h1 * 31 + h2) * 31 + h3, counting null as 0, so with all
         * fields null the result is 0. It reads the current fields, so any setter call can change
         * it.
         */
        public int hashCode() {
            TextStyleBean title =titleStyle;
            int first = (title == null ? 0 : title.hashCode()) * 31;
            TextStyleBean version = versionStyle;
            int result = (first + (version == null ? 0 : version.hashCode())) * 31;
            TextStyleBean slogan = sloganStyle;
            return result + (slogan == null ? 0 : slogan.hashCode());
        }

        /**
         * Identity returns true at once and a non-HeaderStyle gives false. After that each field
         * is compared null-safely in order and the first mismatch returns false; two null fields
         * count as equal.
         */
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            } else if (!(object instanceof HeaderStyle)) {
                return false;
            } else {
                HeaderStyle other = (HeaderStyle)object;
                if (Intrinsics.areEqual(titleStyle, other.titleStyle) ^ true) {
                    return false;
                } else if (Intrinsics.areEqual(versionStyle,other.versionStyle) ^ true) {
                    return false;
                } else {
                    return Intrinsics.areEqual(sloganStyle, other.sloganStyle);
                }
            }
        }

        /**
         * Setters replace a field in place, which changes the equals and hashCode results for this
         * instance.
         */
        public final void setSloganStyle(@Nullable TextStyleBean style) {
            this.sloganStyle = style;
        }

        public final void setVersionStyle(@Nullable TextStyleBean style) {
            this.versionStyle = style;
        }

        public final void setTitleStyle(@Nullable TextStyleBean style) {
            this.titleStyle = style;
        }
    }

    /**
     * Mask 15 sets bits 1, 2, 4 and 8, so every field starts as null, including headerStyle.
     */
    public AboutStyle() {
        this(null, null, null, null,15,null);
    }

    /**
     * Boxed so it can be null; the constructor marks it as a packed color int.
     */
    @Nullable
    public Integer backgroundColor;

    @Nullable
    public Integer foregroundColor;

    @Nullable
    public TextStyleBean toolbarTitleStyle;

    /**
     * Nested header styles; null is allowed, and when set it takes part in this object's equals
     * and hashCode.
     */
    @Nullable
    public HeaderStyle headerStyle;

    public AboutStyle(@ColorInt @Nullable Integer backgroundColor, @ColorInt @Nullable Integer foregroundColor, @Nullable TextStyleBean toolbarTitleStyle, @Nullable HeaderStyle headerStyle) {
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        this.toolbarTitleStyle = toolbarTitleStyle;
        this.headerStyle = headerStyle;
    }

    /**
     * Bit 1 nulls backgroundColor, bit 2 foregroundColor, bit 4 toolbarTitleStyle and bit 8
     * headerStyle; the marker argument is not read.
     */
    public AboutStyle(Integer backgroundColor,  Integer foregroundColor,   TextStyleBean toolbarTitleStyle,   HeaderStyle headerStyle, int i, DefaultConstructorMarker $constructor_marker) {
        this((i & 1) != 0?null:backgroundColor, (i & 2) != 0?null:foregroundColor, (i & 4) != 0?null:toolbarTitleStyle,(i & 8) != 0?null:headerStyle);
    }


    /**
     * Positional accessors follow constructor order: background, foreground, toolbar title,
     * header.
     */
    @Nullable
    public final Integer component1() {
        return this.backgroundColor;
    }

    @Nullable
    public final Integer component2() {
        return this.foregroundColor;
    }

    @Nullable
    public final TextStyleBean component3() {
        return this.toolbarTitleStyle;
    }

    @Nullable
    public final HeaderStyle component4() {
        return this.headerStyle;
    }

    /**
     * Builds a new instance from the arguments as given. headerStyle is the same reference, so
     * changing it through either object shows in both.
     */
    @NotNull
    public final AboutStyle copy(@ColorInt @Nullable Integer backgroundColor, @ColorInt @Nullable Integer foregroundColor, @Nullable TextStyleBean toolbarTitleStyle, @Nullable HeaderStyle headerStyle) {
        return new AboutStyle(backgroundColor, foregroundColor, toolbarTitleStyle, headerStyle);
    }

    /**
     * Each set bit takes that field from style instead of the argument. For example, mask 8 copies
     * the header reference and uses the three other arguments as passed.
     */
    public static AboutStyle copy$default(AboutStyle style, Integer backgroundColor, Integer foregroundColor, TextStyleBean toolbarTitleStyle, HeaderStyle headerStyle, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            backgroundColor = style.backgroundColor;
        }

        if ((mask & 2) != 0) {
            foregroundColor = style.foregroundColor;
        }

        if ((mask & 4) != 0) {
            toolbarTitleStyle = style.toolbarTitleStyle;
        }

        if ((mask & 8) != 0) {
            headerStyle = style.headerStyle;
        }

        return style.copy(backgroundColor, foregroundColor, toolbarTitleStyle, headerStyle);
    }

    @Nullable
    public final Integer getBackgroundColor() {
        return this.backgroundColor;
    }

    @Nullable
    public final Integer getForegroundColor() {
        return this.foregroundColor;
    }

    @Nullable
    public final TextStyleBean getToolbarTitleStyle() {
        return this.toolbarTitleStyle;
    }

    @Nullable
    public final HeaderStyle getHeaderStyle() {
        return this.headerStyle;
    }

    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder().append("AboutStyle(backgroundColor=").append(backgroundColor).append(", foregroundColor=").append(foregroundColor).append(", toolbarTitleStyle=");
        TextStyleBean toolbarTitle =toolbarTitleStyle;
        return builder.append(toolbarTitle).append(", headerStyle=").append(headerStyle).append(')').toString();
    }


    /**
     * Combines four hashes in the same 31-multiplier pattern, with null counted as 0. The last
     * term calls HeaderStyle.hashCode, so a change inside the header alters the result.
     */
    public int hashCode() {
        Integer background = backgroundColor;
        int first = (background == null ? 0 : background.hashCode()) * 31;
        Integer foreground = foregroundColor;
        int result = (first + (foreground == null ? 0 : foreground.hashCode())) * 31;
        TextStyleBean toolbarTitle =toolbarTitleStyle;
        result = (result + (toolbarTitle == null ? 0 : toolbarTitle.hashCode())) * 31;
        HeaderStyle header = headerStyle;
        return result + (header == null ? 0 : header.hashCode());
    }

    /**
     * Compares fields null-safely in the same order as HeaderStyle.equals and ends with a call to
     * HeaderStyle.equals, so two AboutStyles with distinct but equal headers are equal.
     */
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof AboutStyle)) {
            return false;
        } else {
            AboutStyle other = (AboutStyle)object;
            if (Intrinsics.areEqual(backgroundColor, other.backgroundColor) ^ true) {
                return false;
            } else if (Intrinsics.areEqual(foregroundColor, other.foregroundColor) ^ true) {
                return false;
            } else if (Intrinsics.areEqual(toolbarTitleStyle, other.toolbarTitleStyle) ^ true) {
                return false;
            } else {
                return Intrinsics.areEqual(headerStyle, other.headerStyle);
            }
        }
    }

    /**
     * Like the header setters, these write in place and change this object's equals and hashCode
     * results.
     */
    public final void setBackgroundColor(@Nullable Integer color) {
        this.backgroundColor = color;
    }

    public final void setForegroundColor(@Nullable Integer color) {
        this.foregroundColor = color;
    }


    public final void setToolbarTitleStyle(@Nullable TextStyleBean style) {
        this.toolbarTitleStyle = style;
    }

    public final void setHeaderStyle(@Nullable HeaderStyle style) {
        this.headerStyle = style;
    }
}
