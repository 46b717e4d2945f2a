/*
 * Declares the Room operations on the NoteLastSyncState table: counting rows, entity insert,
 * update and delete, and lookups and deletes keyed on path, parent or movedFrom. path and
 * movedFrom can be matched exactly or by prefix.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import me.drarebex.leafnote.model.NoteLastSyncState;

import org.jetbrains.annotations.NotNull;

@Dao
public interface NoteLastSyncStateDao {

    @Query("SELECT COUNT(*) FROM NoteLastSyncState")
    int getCount();

    @Insert
    void insert(@NotNull NoteLastSyncState state);

    /**
     * Room's update, delete and updateAll match rows by the entity's primary key, not by path.
     */
    @Update
    void update(@NotNull NoteLastSyncState state);

    @Delete
    void delete(@NotNull NoteLastSyncState state);

    @Update
    void updateAll(@NotNull List<NoteLastSyncState> stateList);

    @Query("SELECT * FROM NoteLastSyncState")
    @NotNull
    List<NoteLastSyncState> getAll();

    @Query("SELECT * FROM NoteLastSyncState WHERE path = :path")
    @NotNull
    List<NoteLastSyncState> findByPath(@NotNull String path);

    /**
     * The argument is followed by the % wildcard, so /notes finds /notes itself and /notes/a.md. A
     * % or _ inside the argument also acts as a wildcard.
     */
    @Query("SELECT * FROM NoteLastSyncState WHERE path LIKE :parent || '%' ")
    @NotNull
    List<NoteLastSyncState> findByPathPrefix(@NotNull String parent);

    @Query("SELECT * FROM NoteLastSyncState WHERE parent = :parent")
    @NotNull
    List<NoteLastSyncState> findByParent(@NotNull String parent);

    @Query("SELECT * FROM NoteLastSyncState WHERE movedFrom = :movedFrom")
    @NotNull
    List<NoteLastSyncState> findByMovedFrom(@NotNull String movedFrom);

    @Query("SELECT * FROM NoteLastSyncState WHERE movedFrom LIKE :movedFrom || '%' ")
    @NotNull
    List<NoteLastSyncState> findByMovedFromPrefix(@NotNull String movedFrom);

    @Query("DELETE FROM NoteLastSyncState WHERE path = :path")
    void deleteByPath(@NotNull String path);

    @Query("DELETE FROM NoteLastSyncState WHERE parent = :parent")
    void deleteByParent(@NotNull String parent);

    @Query("DELETE FROM NoteLastSyncState")
    void deleteAll();

}
