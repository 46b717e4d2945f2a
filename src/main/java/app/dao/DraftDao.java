/*
 * Declares the Room data-access methods for drafts, which are keyed by `path`. Room builds the
 * implementation from these annotations. `get` returns newest-first by `createdTime`.
 */
package app.dao;

import java.util.List;

import me.drarebex.leafnote.model.Draft;

import androidx.room.Update;

@androidx.room.Dao
public interface DraftDao {

    @org.jetbrains.annotations.NotNull
    @androidx.room.Query("SELECT * FROM draft WHERE path=:path ORDER BY createdTime DESC")
    List<Draft> get(@org.jetbrains.annotations.NotNull String path);

    @androidx.room.Insert
    void insert(@org.jetbrains.annotations.NotNull Draft draft);

    @androidx.room.Delete
    void deleteAll(@org.jetbrains.annotations.NotNull List<Draft> drafts);

    /**
     * Matches only drafts whose `path` and `content` both equal the arguments exactly. The result
     * is a list, so several rows may come back.
     */
    @org.jetbrains.annotations.NotNull
    @androidx.room.Query("SELECT * FROM draft WHERE path=:path AND content = :content")
    List<Draft> findByPathAndContent(@org.jetbrains.annotations.NotNull String path, @org.jetbrains.annotations.NotNull String content);

    @androidx.room.Delete
    void delete(@org.jetbrains.annotations.NotNull Draft draft);
}
