/*
 * Holds either a note or a folder, both nullable and fixed at construction. The factory builds
 * instances with exactly one side set after rejecting a null argument, while the no-argument
 * constructor yields an instance with both sides null. Which kind an instance holds is read from
 * which getter returns non-null.
 */
package app.lorvara;

import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NoteOrFolder {
    @org.jetbrains.annotations.NotNull()
    public static final Factory Factory = new Factory(null);
    @org.jetbrains.annotations.Nullable()
    public final Note note;
    @org.jetbrains.annotations.Nullable()
    public final Folder folder;

    public NoteOrFolder() {
        // Mask 3 sets bits 1 and 2, so the defaulting constructor replaces both arguments with
        // null.
        this(null, null, 3, null);
    }

    @org.jetbrains.annotations.Nullable()
    public final Folder getFolder() {
        return folder;
    }

    @org.jetbrains.annotations.Nullable()
    public final Note getNote() {
        return note;
    }

    public NoteOrFolder(@org.jetbrains.annotations.Nullable()
    Note note, @org.jetbrains.annotations.Nullable()
    Folder folder) {
        this.note = note;
        this.folder = folder;
    }

    public NoteOrFolder(Note note, Folder folder, int mask, DefaultConstructorMarker marker) {
        // Each mask bit nulls one argument, bit 1 the note and bit 2 the folder; with mask 2, a
        // passed note is kept and the folder is dropped.
        this((mask & 1) != 0 ? null : note, (mask & 2) != 0 ? null : folder);
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @org.jetbrains.annotations.NotNull()
        public final NoteOrFolder newFolder(@org.jetbrains.annotations.NotNull()
        Folder folder) {
            Intrinsics.checkNotNullParameter(folder, "folder");
            return new NoteOrFolder(null, folder);
        }

        @org.jetbrains.annotations.NotNull()
        public final NoteOrFolder newNote(@org.jetbrains.annotations.NotNull()
        Note note) {
            Intrinsics.checkNotNullParameter(note, "note");
            return new NoteOrFolder(note, null);
        }

        public Factory() {
        }
    }
}
