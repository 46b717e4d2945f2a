/*
 * Declares the Room operations on the AppTopicVo table: inserting a batch, removing every row, and
 * reading every row back as a list.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import me.drarebex.leafnote.net.model.AppTopicVo;

import org.jetbrains.annotations.NotNull;

@Dao
public interface AppTopicVoDao {

    @Insert
    void insertAll(@NotNull List<AppTopicVo> topics);

    @Query("DELETE FROM AppTopicVo")
    void deleteAll();

    @Query("SELECT * FROM AppTopicVo")
    @NotNull
    List<AppTopicVo> getAll();
}
