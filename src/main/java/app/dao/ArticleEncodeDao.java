/*
 * Declares the Room queries for ArticleEncode rows matched on path: reads for one path or a list
 * of paths, an insert, and an update that rewrites encode on every row with a given path.
 */
package app.dao;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.model.ArticleEncode;

import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Dao;

@Dao
public interface ArticleEncodeDao {

    @Nullable
    @Query("SELECT * FROM ArticleEncode WHERE path = :path ORDER BY id DESC")
    List<ArticleEncode> get(@NotNull String path);

    @Insert
    void insert(@NotNull ArticleEncode articleEncode);

    @Nullable
    @Query("SELECT * FROM ArticleEncode WHERE path In (:paths) ORDER BY id DESC")
    List<ArticleEncode> getByPaths(@NotNull List<String> paths);

    @Query("UPDATE ArticleEncode SET encode = :encoding WHERE path = :path")
    void updateEncode(@NotNull String path, @NotNull String encoding);
}
