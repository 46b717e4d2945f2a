/*
 * Section header entry: a required title, an optional subtitle, a separate style for each, an
 * optional icon id and a mutable expanded flag. The static of forwards to the shared Companion.
 * Companion.of reads the strings and colors through ResourceUtils, builds a size-16 title style
 * and a size-13 subtitle style, and creates the item through the mask constructor. Text is
 * resolved into String values when of is called, so the item keeps no string resource ids.
 */
package app.premium;

import me.drarebex.leafnote.R;
import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;

import kotlin.Unit;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.extensions.ResourceUtils;

public final class SectionTitle implements Item2 {

    /**
     * Single shared instance, and the static of method delegates to it.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final CharSequence title;

    @Nullable
    public final CharSequence subtitle;

    @Nullable
    public final TextStyleBean titleStyle;

    @Nullable
    public final TextStyleBean subtitleStyle;

    @Nullable
    public final Integer iconRes;

    /**
     * The only mutable field, changed through setExpanded, and items built by of start with it set
     * to true.
     */
    public boolean expanded;

    public SectionTitle(@NotNull CharSequence title, @Nullable CharSequence subtitle,
            @Nullable TextStyleBean titleStyle, @Nullable TextStyleBean subtitleStyle,
            @Nullable Integer iconRes, boolean expanded) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");

        this.title = title;
        this.subtitle = subtitle;
        this.titleStyle = titleStyle;
        this.subtitleStyle = subtitleStyle;
        this.iconRes = iconRes;
        this.expanded = expanded;
    }

    @JvmStatic
    @NotNull
    public static final SectionTitle of(@StringRes int titleRes, @Nullable @StringRes Integer subtitleRes,
            @Nullable @DrawableRes Integer iconRes) {
        return Companion.of(titleRes, subtitleRes, iconRes);
    }

    @Nullable
    public final Integer getIconRes() {
        return this.iconRes;
    }

    @Nullable
    public final CharSequence getSubtitle() {
        return this.subtitle;
    }

    @Nullable
    public final TextStyleBean getSubtitleStyle() {
        return this.subtitleStyle;
    }

    @NotNull
    public final CharSequence getTitle() {
        return this.title;
    }

    @Nullable
    public final TextStyleBean getTitleStyle() {
        return this.titleStyle;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    // Default-argument constructor: a set bit in mask replaces the matching argument with its default.
    public SectionTitle(CharSequence title, CharSequence subtitle, TextStyleBean titleStyle, TextStyleBean subtitleStyle,
            Integer iconRes, boolean expanded, int mask, DefaultConstructorMarker marker) {
        // Bits 2, 4, 8 and 0x10 set subtitle, titleStyle, subtitleStyle and iconRes to null, and
        // bit 0x20 forces expanded to true. Title has no bit and is always kept. The iconRes test
        // is written the other way round but works the same: it keeps iconRes when the bit is
        // clear.
        this(title, (mask & 2) != 0 ? null : subtitle, (mask & 4) != 0 ? null : titleStyle, (mask & 8) != 0 ? null : subtitleStyle,
                (mask & 0x10) == 0 ? iconRes : null, (mask & 0x20) != 0 ? true : expanded);
    }

    @SourceDebugExtension("SMAP\nPremiumSectionTitle.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PremiumSectionTitle.kt\nme/drarebex/leafnote/view/premium/data/PremiumSectionTitle$Companion\n+ 2 TextStyleBean.kt\nme/drarebex/uix/common/bean/TextStyleBeanKt\n*L\n1#1,46:1\n83#2,3:47\n83#2,3:50\n*S KotlinDebug\n*F\n+ 1 PremiumSectionTitle.kt\nme/drarebex/leafnote/view/premium/data/PremiumSectionTitle$Companion\n*L\n32#1:47,3\n37#1:50,3\n*E\n")
    public static final class Companion {

        /**
         * Accepts the marker only to reach the no-argument constructor, and the marker itself is
         * ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Bit 2 drops subtitleRes and bit 4 drops iconRes, and titleRes is always used. Example:
         * mask 6 builds a header with only a title, plus both styles.
         */
        public static SectionTitle of$default(Companion companion, int titleRes, Integer subtitleRes, Integer iconRes,
                int mask, Object marker) {
            return companion.of(titleRes, (mask & 2) != 0 ? null : subtitleRes, (mask & 4) != 0 ? null : iconRes);
        }

        // Builds a centered title with a smaller subtitle below it.
        @JvmStatic
        @NotNull
        public final SectionTitle of(@StringRes int titleRes, @Nullable @StringRes Integer subtitleRes,
                @Nullable @DrawableRes Integer iconRes) {
            String title = ResourceUtils.getString(titleRes);
            // The lookup runs only for a non-null subtitleRes, and otherwise the subtitle stays
            // null.
            String subtitle = subtitleRes == null ? null : ResourceUtils.getString(subtitleRes.intValue());
            TextStyleBeanBuilder builder = new TextStyleBeanBuilder();
            // Both styles share gravity 17 and differ only in size (16 against 13) and in color
            // resource, so the subtitle shows smaller than the title.
            builder.withSize(16.0F);
            builder.withColor(ResourceUtils.getColor(R.color.P4));
            builder.withGravity(17);
            Unit unit = Unit.INSTANCE;
            TextStyleBean titleStyle = builder.build();
            // The subtitle style is built even when subtitle is null, so items from of always
            // carry both styles.
            TextStyleBeanBuilder subtitleBuilder = new TextStyleBeanBuilder();
            subtitleBuilder.withSize(13.0F);
            subtitleBuilder.withColor(ResourceUtils.getColor(R.color.O4));
            subtitleBuilder.withGravity(17);
            TextStyleBean subtitleStyle = subtitleBuilder.build();
            // Mask 32 is 0x20, so the false passed for expanded becomes true. No other bit is set,
            // so title, subtitle, both styles and iconRes pass through unchanged.
            return new SectionTitle(title, subtitle, titleStyle, subtitleStyle, iconRes, false, 32, null);
        }

        public Companion() {
        }
    }
}
