/*
 * Mutable value holders for an about screen. AboutData holds a title, two side icons, an optional
 * Header and a list of style items. Header holds a logo, title, version, slogan and an arcBkg
 * string. Both classes compare, hash and print by field contents, and offer componentN accessors
 * and copy. The static copy$default methods and the mask constructors let callers omit arguments:
 * each set bit in mask, from 1 for the first argument to 0x10 for the fifth, picks a fallback
 * instead of the passed value.
 */
package app.about;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is public and non-final, so state can change through the setters or directly. equals
 * and hashCode read the current values, so mutating an instance stored as a map key or set member
 * changes its hash.
 */
public final class AboutData {

    @Nullable
    public CharSequence title;

    @Nullable
    public Drawable leftIcon;

    @Nullable
    public Drawable rightIcon;

    @Nullable
    public Header header;

    @NotNull
    public List<? extends StyleItem> items;

    public AboutData()
    {
        // Mask 31 (binary 11111) sets all five bits, so the mask constructor replaces every
        // argument: title, icons and header become null, and items becomes a new empty ArrayList.
        this(null, null, null, null, null, 31, null);
    }

    // Keeps the current value for every argument flagged in mask.
    public static AboutData copy$default(AboutData data, CharSequence title, Drawable leftIcon, Drawable rightIcon,
            Header header, List items, int mask, Object marker)
    {
        // Unflagged arguments take the passed value even when it is null. For example, mask 0x1E
        // (every bit except 1) with a new title returns a copy that differs only in title and
        // shares the same items list object.
        return data.copy((mask & 1) != 0 ? data.title : title,
                (mask & 2) != 0 ? data.leftIcon : leftIcon,
                (mask & 4) != 0 ? data.rightIcon : rightIcon,
                (mask & 8) != 0 ? data.header : header,
                (mask & 0x10) != 0 ? data.items : items);
    }

    @Override
    public boolean equals(@Nullable Object other)
    {
        // The identity check short-circuits first. Then the five fields are compared in
        // declaration order with Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise calls equals on the left value; the method returns false at the first
        // mismatch.
        if (this == other) {
            return true;
        }
        if (!(other instanceof AboutData)) {
            return false;
        }
        AboutData data = (AboutData) other;
        if (!Intrinsics.areEqual(title, data.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(leftIcon, data.leftIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(rightIcon, data.rightIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(header, data.header)) {
            return false;
        }
        // For a standard List this is element-wise equality, so two distinct lists with equal
        // elements in the same order match.
        if (!Intrinsics.areEqual(items, data.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Polynomial hash with factor 31 over the five fields, with null counting as 0; int
        // multiplication wraps on overflow. In a default instance every nullable field is null and
        // items is an empty ArrayList, whose hash is 1, so the result is
        // (((0*31+0)*31+0)*31+0)*31+1 = 1.
        int result = (title == null ? 0 : title.hashCode()) * 31;
        result = (result + (leftIcon == null ? 0 : leftIcon.hashCode())) * 31;
        result = (result + (rightIcon == null ? 0 : rightIcon.hashCode())) * 31;
        return (result + (header != null ? header.hashCode() : 0)) * 31 + items.hashCode();
    }

    @Override
    @NotNull
    public String toString()
    {
        return "AboutData(title=" + title + ", leftIcon=" + leftIcon + ", rightIcon=" + rightIcon + ", header="
                + header + ", items=" + items + ")";
    }

    @Nullable
    public final CharSequence component1() {
        return this.title;
    }

    @Nullable
    public final Drawable component2() {
        return this.leftIcon;
    }

    @Nullable
    public final Drawable component3() {
        return this.rightIcon;
    }

    @Nullable
    public final Header component4() {
        return this.header;
    }

    /**
     * Unchecked cast from List<? extends StyleItem> to List<StyleItem>; no copy is made, so the
     * caller gets the same list object that items holds.
     */
    @NotNull
    public final List<StyleItem> component5() {
        return (List<StyleItem>) this.items;
    }

    @NotNull
    public final AboutData copy(@Nullable CharSequence title, @Nullable Drawable leftIcon, @Nullable Drawable rightIcon, @Nullable Header header, @NotNull List<? extends StyleItem> items) {
        return new AboutData(title, leftIcon, rightIcon, header, items);
    }

    @Nullable
    public final Header getHeader()
    {
        return header;
    }

    @NotNull
    public final List<StyleItem> getItems() {
        return (List<StyleItem>) items;
    }

    @Nullable
    public final Drawable getLeftIcon()
    {
        return leftIcon;
    }

    @Nullable
    public final Drawable getRightIcon()
    {
        return rightIcon;
    }

    @Nullable
    public final CharSequence getTitle()
    {
        return title;
    }

    public final void setHeader(@Nullable Header header)
    {
        this.header = header;
    }

    /**
     * Stores the reference itself, so later changes the caller makes to that list show through
     * getItems and affect equals and hashCode.
     */
    public final void setItems(@NotNull List<? extends StyleItem> list)
    {
        this.items = list;
    }

    public final void setLeftIcon(@Nullable Drawable drawable)
    {
        this.leftIcon = drawable;
    }

    public final void setRightIcon(@Nullable Drawable drawable)
    {
        this.rightIcon = drawable;
    }

    public final void setTitle(@Nullable CharSequence charSequence)
    {
        this.title = charSequence;
    }

    public AboutData(@Nullable CharSequence title,
            @Nullable Drawable leftIcon,
            @Nullable Drawable rightIcon,
            @Nullable Header header,
            @NotNull List<? extends StyleItem> items)
    {
        this.title = title;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.header = header;
        this.items = items;
    }

    /**
     * Mask constructor behind the no-argument constructor. Each set bit from 1 to 0x10 replaces
     * the matching argument with a default: null for the first four, and a new empty ArrayList for
     * items. The marker argument is not read.
     */
    public AboutData(CharSequence title, Drawable leftIcon, Drawable rightIcon, Header header, List items, int mask, DefaultConstructorMarker marker)
    {
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : leftIcon, (mask & 4) != 0 ? null : rightIcon,
                (mask & 8) != 0 ? null : header, (mask & 0x10) != 0 ? new ArrayList() : items);
    }

    /**
     * Nested holder for the header block, with all five fields nullable. Unlike AboutData, its
     * mask constructor defaults every field, including the last, to null.
     */
    public static final class Header {

        @Nullable
        public Drawable logo;

        @Nullable
        public CharSequence title;

        @Nullable
        public CharSequence version;

        @Nullable
        public CharSequence slogan;

        @Nullable
        public String arcBkg;

        public Header() {
            // Mask 31 flags all five arguments, so a default Header has every field null.
            this(null, null, null, null, null, 31, null);
        }

        // Keeps the current value for every argument flagged in mask.
        public static Header copy$default(Header header, Drawable logo, CharSequence title, CharSequence version,
                CharSequence slogan, String arcBkg, int mask, Object marker) {
            // Example: mask 0x0B (bits 1, 2 and 8) keeps logo, title and slogan, and takes version
            // and arcBkg from the arguments.
            return header.copy((mask & 1) != 0 ? header.logo : logo,
                    (mask & 2) != 0 ? header.title : title,
                    (mask & 4) != 0 ? header.version : version,
                    (mask & 8) != 0 ? header.slogan : slogan,
                    (mask & 0x10) != 0 ? header.arcBkg : arcBkg);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Header)) {
                return false;
            }
            Header header = (Header) other;
            if (!Intrinsics.areEqual(logo, header.logo)) {
                return false;
            }
            if (!Intrinsics.areEqual(title, header.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(version, header.version)) {
                return false;
            }
            if (!Intrinsics.areEqual(slogan, header.slogan)) {
                return false;
            }
            if (!Intrinsics.areEqual(arcBkg, header.arcBkg)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same factor-31 scheme, with nulls as 0 and the last field added without a
            // further multiply. A Header whose fields are all null hashes to
            // (((0*31+0)*31+0)*31+0)*31+0 = 0.
            int result = (logo == null ? 0 : logo.hashCode()) * 31;
            result = (result + (title == null ? 0 : title.hashCode())) * 31;
            result = (result + (version == null ? 0 : version.hashCode())) * 31;
            result = (result + (slogan == null ? 0 : slogan.hashCode())) * 31;
            return result + (arcBkg != null ? arcBkg.hashCode() : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "Header(logo=" + logo + ", title=" + title + ", version=" + version + ", slogan="
                    + slogan + ", arcBkg=" + arcBkg + ")";
        }

        @Nullable
        public final Drawable component1() {
            return this.logo;
        }

        @Nullable
        public final CharSequence component2() {
            return this.title;
        }

        @Nullable
        public final CharSequence component3() {
            return this.version;
        }

        @Nullable
        public final CharSequence component4() {
            return this.slogan;
        }

        @Nullable
        public final String component5() {
            return this.arcBkg;
        }

        @NotNull
        public final Header copy(@Nullable Drawable logo, @Nullable CharSequence title, @Nullable CharSequence version, @Nullable CharSequence slogan, @Nullable String arcBkg) {
            return new Header(logo, title, version, slogan, arcBkg);
        }

        @Nullable
        public final String getArcBkg() {
            return arcBkg;
        }

        @Nullable
        public final Drawable getLogo() {
            return logo;
        }

        @Nullable
        public final CharSequence getSlogan() {
            return slogan;
        }

        @Nullable
        public final CharSequence getTitle() {
            return title;
        }

        @Nullable
        public final CharSequence getVersion() {
            return version;
        }

        public final void setArcBkg(@Nullable String arcBkg) {
            this.arcBkg = arcBkg;
        }

        public final void setLogo(@Nullable Drawable logo) {
            this.logo = logo;
        }

        public final void setSlogan(@Nullable CharSequence slogan) {
            this.slogan = slogan;
        }

        public final void setTitle(@Nullable CharSequence title) {
            this.title = title;
        }

        public final void setVersion(@Nullable CharSequence version) {
            this.version = version;
        }

        public Header(@Nullable Drawable logo, @Nullable CharSequence title, @Nullable CharSequence version, @Nullable CharSequence slogan, @Nullable String arcBkg) {
            this.logo = logo;
            this.title = title;
            this.version = version;
            this.slogan = slogan;
            this.arcBkg = arcBkg;
        }

        /**
         * Each set bit in mask, from 1 for logo through 0x10 for arcBkg, nulls the matching
         * argument; the marker is not read.
         */
        public Header(Drawable logo, CharSequence title, CharSequence version, CharSequence slogan, String arcBkg, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : logo, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : version,
                    (mask & 8) != 0 ? null : slogan, (mask & 0x10) != 0 ? null : arcBkg);
        }
    }
}
