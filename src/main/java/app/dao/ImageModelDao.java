/*
 * Room contract for reading and writing ImageModel rows, looked up by image path; ImageDaoImpl
 * carries out each of these queries.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.model.ImageModel;

/** Stored facts (description, recognised text) about image files, by path. */
@Dao
public interface ImageModelDao {

    @NotNull
    @Query("SELECT * FROM ImageModel")
    List<ImageModel> getAll();

    /**
     * Returns null when no row has this path.
     */
    @Nullable
    @Query("SELECT * FROM ImageModel WHERE path = :path LIMIT 1")
    ImageModel getByPath(@NotNull String path);

    /**
     * Despite its name, this matches rows by path, and the result holds only the paths that have a
     * stored row.
     */
    @NotNull
    @Query("SELECT * FROM ImageModel WHERE path IN (:paths)")
    List<ImageModel> queryByIds(@NotNull List<String> paths);

    @Insert
    long insert(@NotNull ImageModel model);

    @Insert
    void insertAll(@NotNull List<ImageModel> models);

    @Update
    void update(@NotNull ImageModel model);

    @Query("UPDATE ImageModel SET path = :newPath WHERE path = :oldPath")
    void updatePath(@NotNull String oldPath, @NotNull String newPath);

    @Query("DELETE FROM ImageModel WHERE path = :path")
    void deleteByPath(@NotNull String path);
}
