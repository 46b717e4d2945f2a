/*
 * Immutable value holding a content string, a target string and an int level, with value-based
 * equality, hashing, copying and a readable string form. The constructor and copy reject null
 * strings through the Intrinsics checks. copy$default lets a caller replace only some fields,
 * chosen by a bitmask. Each getX and getXValue accessor returns the same field as its pair.
 */
package app.notes.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class NoteHeader {
    @NotNull
    public final String content;
    @NotNull
    public final String target;
    public final int level;
    public NoteHeader(@NotNull String content, @NotNull String target, int level) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(target, "target");
        this.content = content;
        this.target = target;
        this.level = level;
    }

    // Each set bit of mask keeps the header's own value instead of the given one.
    public static NoteHeader copy$default(NoteHeader header, String content, String target, int level, int mask, Object unused) {
        // Bit 1 keeps content, bit 2 keeps target and bit 4 keeps level. For example, mask 5 keeps
        // content and level and takes only the passed target. The last argument is ignored.
        return header.copy((mask & 1) != 0 ? header.content : content, (mask & 2) != 0 ? header.target : target, (mask & 4) != 0 ? header.level : level);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoteHeader)) {
            return false;
        }
        NoteHeader header = (NoteHeader) other;
        if (!Intrinsics.areEqual(content, header.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(target, header.target)) {
            return false;
        }
        // Strings compare by content through areEqual and level compares by value, so two
        // separately built headers with the same three values are equal.
        return level == header.level;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, in the same order, so equal headers
        // always hash alike.
        return (content.hashCode() * 31 + target.hashCode()) * 31 + level;
    }

    @Override
    @NotNull
    public String toString() {
        return "NoteHeader(content=" + content + ", target=" + target + ", level=" + level + ")";
    }
    @NotNull
    public final String getContent() { return this.content; }
    @NotNull
    public final String getTarget() { return this.target; }
    public final int getLevel() { return this.level; }
    @NotNull
    public final NoteHeader copy(@NotNull String content, @NotNull String target, int level) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(target, "target");
        return new NoteHeader(content, target, level);
    }

    /**
     * Returns the same field as getContent; getLevelValue and getTargetValue likewise mirror
     * getLevel and getTarget.
     */
    @NotNull
    public final String getContentValue() {
        return content;
    }

    public final int getLevelValue() {
        return level;
    }

    @NotNull
    public final String getTargetValue() {
        return target;
    }
}
