/*
 * Holds a tag name with a mutable checked flag and gives it value semantics: equality, hashing and
 * the string form all use both fields, and copy and the component accessors read them.
 */
package app.dialog2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/** A tag name together with whether it is checked. */
public final class TagItem {

    @NotNull
    public final String name;
    public boolean checked;

    public TagItem(@NotNull String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    // Bit 1 of i keeps the current name, bit 2 the current checked state
    public static TagItem copyDefault(TagItem tagItem, String name, boolean checked, int i, Object obj) {
        // Example: copyDefault(t, "x", true, 1, null) keeps t's name but takes checked=true; with
        // 3 both arguments are ignored and the result equals t.
        if ((i & 1) != 0) {
            name = tagItem.name;
        }
        if ((i & 2) != 0) {
            checked = tagItem.checked;
        }
        return tagItem.copy(name, checked);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TagItem)) {
            return false;
        }
        TagItem tagItem = (TagItem) other;
        if (!Intrinsics.areEqual(this.name, tagItem.name)) {
            return false;
        }
        return this.checked == tagItem.checked;
    }

    @Override
    public int hashCode() {
        // Because checked is part of the hash, toggling an item changes its hash, so it must not
        // be toggled while stored as a key in a hash-based collection.
        return (this.name.hashCode() * 31) + Boolean.hashCode(this.checked);
    }

    @Override
    @NotNull
    public String toString() {
        String str = this.name;
        boolean z = this.checked;
        return "TagItem(name=" + str + ", checked=" + z + ")";
    }

    @NotNull
    public final String component1() {
        return this.name;
    }

    public final boolean component2() {
        return this.checked;
    }

    @NotNull
    public final TagItem copy(@NotNull String name, boolean checked) {
        // Returns a new instance; the original keeps its own checked state.
        return new TagItem(name, checked);
    }

    public final boolean getChecked() {
        return this.checked;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final void setChecked(boolean z) {
        this.checked = z;
    }
}
