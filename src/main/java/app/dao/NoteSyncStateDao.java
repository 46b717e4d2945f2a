package app.dao;

import java.util.List;

import me.drarebex.leafnote.model.NoteSyncState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Dao;
import androidx.room.Update;

@Dao
public interface NoteSyncStateDao {

    /**
     * Only rows whose path equals the argument exactly. A null path matches no row.
     */
    @Nullable
    @Query("SELECT * FROM NoteSyncState WHERE path = :path")
    NoteSyncState findByPath(@NotNull String path);

    @Insert
    void insert(@NotNull NoteSyncState syncState);

    @Update
    void update(@NotNull NoteSyncState state);

    /**
     * When lastModified > lastSync then the note was modified after last
     * sync and need to be updated.
     *
     * @param path path tag, follow with '%' means only where the path start with filter
     * @return NoteSyncState list
     */
    @NotNull
    @Query("SELECT * FROM NoteSyncState " +
            "WHERE path LIKE :path " +
            "AND lastModified IS NOT NULL " +
            "AND (lastSync IS NULL OR lastModified > lastSync) " +
            "AND (disabled IS NULL OR disabled = 0)")
    List<NoteSyncState> findModifiedByPath(@NotNull String path);

    /**
     * Disabled rows are left out of findModifiedByPath and findEnabledByPaths. A path with no row
     * changes nothing.
     */
    @Query("UPDATE NoteSyncState SET disabled = 1 WHERE path = :path")
    void disableByPath(@NotNull String path);

    /**
     * Sets 0 rather than NULL. Both values count as enabled in the queries above.
     */
    @Query("UPDATE NoteSyncState SET disabled = 0 WHERE path = :path")
    void enableByPath(@NotNull String path);

    @NotNull
    @Query("SELECT * FROM NoteSyncState WHERE path in (:paths) AND (disabled IS NULL OR disabled = 0)")
    List<NoteSyncState> findEnabledByPaths(@NotNull List<String> paths);
}
