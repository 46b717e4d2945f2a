/*
 * Room contract that stores one saved cursor position per note path.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.model.LastCursorPosition;

/** Cursor positions kept per note path. */
@Dao
public interface LastCursorPositionDao {

    /**
     * Returns null when this path has no saved position.
     */
    @Nullable
    @Query("SELECT * FROM LastCursorPosition WHERE path = :path LIMIT 1")
    LastCursorPosition get(@NotNull String path);

    @Insert
    long insert(@NotNull LastCursorPosition position);

    @Update
    void update(@NotNull LastCursorPosition position);
}
