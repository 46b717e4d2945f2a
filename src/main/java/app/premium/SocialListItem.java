/*
 * Entry that holds a replaceable list of NestedRow entries and a collapsed flag, and both can be
 * set after construction. The full constructor and the list setter both reject a null list, so
 * getSocials never returns null. The no-argument constructor builds its defaults through the mask
 * constructor.
 */
package app.premium;

import java.util.List;

import app.rows.NestedRow;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class SocialListItem implements Item2 {

    @NotNull public List<NestedRow> socials;

    public boolean collapsed;

    public SocialListItem() {
        // Mask 3 sets bits 1 and 2, so the null list becomes an empty list and the false becomes
        // true.
        this(null, false, 3, null);
    }

    @NotNull
    public final List<NestedRow> getSocials() {
        return this.socials;
    }

    public final void setSocials(@NotNull List<NestedRow> value) {
        // Rejecting null here keeps the non-null guarantee that the constructor also enforces.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.socials = value;
    }

    public final boolean isCollapsed() {
        return this.collapsed;
    }

    public final void setCollapsed(boolean value) {
        this.collapsed = value;
    }

    public SocialListItem(@NotNull List<NestedRow> socials, boolean collapsed) {
        super();
        Intrinsics.checkNotNullParameter(socials, "socials");

        this.socials = socials;
        this.collapsed = collapsed;
    }

    // Default-argument constructor: an empty list and a collapsed state by default.
    public SocialListItem(List<NestedRow> socials, boolean collapsed, int mask, DefaultConstructorMarker marker) {
        // The default list from CollectionsKt.emptyList is read-only, so entries must be supplied
        // through setSocials rather than added to it.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : socials, (mask & 2) != 0 ? true : collapsed);
    }

}
