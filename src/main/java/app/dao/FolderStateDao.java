/*
 * Declares the queries Room runs on the FolderState table: read all rows, look one up by path,
 * insert one returning its row id, and update one matched by id.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.model.FolderState;

/** Collapsed states of folders, by relative path. */
@Dao
public interface FolderStateDao {

    @NotNull
    @Query("SELECT * FROM FolderState")
    List<FolderState> getFolderStates();

    @Nullable
    @Query("SELECT * FROM FolderState WHERE path = :path LIMIT 1")
    FolderState findByPath(@NotNull String path);

    @Insert
    long insert(@NotNull FolderState state);

    @Update
    void update(@NotNull FolderState state);
}
