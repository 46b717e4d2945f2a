/*
 * Declares a note store with four lookups, by id, position, index and tag, that may return null.
 * It also declares insert, delete by id and a callback setter, plus a merge that takes a callback,
 * the current note, a header int and three note lists.
 */
package app.store;

import nullability.NotNull;
import nullability.Nullable;

import java.util.List;

import app.note.Note;
import app.note.NoteCallback;

/**
 * 笔记存储空间
 */
public interface NoteStore {

    @Nullable
    Note findById(int id);

    @Nullable
    Note findByPosition(int position);

    @Nullable
    Note findByIndex(int index);

    @Nullable
    Note findByTag(int tag);

    void insert(@NotNull Note o);

    void setCallback(@NotNull NoteCallback callback);

    void delete(int id);

    void merge(@NotNull NoteCallback callback,
               @Nullable Note current,
               int header,
               @NotNull List<Note> items,
               @NotNull List<Note> added,
               @NotNull List<Note> modified);
}
