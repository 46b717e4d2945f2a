/*
 * Room contract for ordered note snippets; new snippets can be placed after the current last one
 * by reading getMaxPosition.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.model.NoteSnippet;

/** Text snippets, listed by position. */
@Dao
public interface NoteSnippetDao {

    /**
     * Sorts by position, and snippets that share a position come newest first.
     */
    @NotNull
    @Query("SELECT * FROM NoteSnippet ORDER BY position ASC, createdTime DESC")
    List<NoteSnippet> getAll();

    /**
     * SQL MAX over an empty table yields NULL, so this returns null when there are no snippets.
     */
    @Nullable
    @Query("SELECT MAX(position) FROM NoteSnippet")
    Integer getMaxPosition();

    @Insert
    long insert(@NotNull NoteSnippet snippet);

    @Update
    void update(@NotNull NoteSnippet snippet);

    @Query("DELETE FROM NoteSnippet WHERE id = :id")
    void deleteById(long id);
}
