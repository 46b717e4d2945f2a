/*
 * Declares Room access to ChatMessage rows: insert returns the new row id, delete removes the row
 * whose primary key matches, and getByTarget lists a target's messages by ascending createdTime.
 */
package app.dao;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.model.ChatMessage;

import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Dao;
import androidx.room.Delete;

@Dao
public interface ChatMessageDao {

    @Insert
    long insert(@NotNull ChatMessage chatMessage);

    @Delete
    void delete(@NotNull ChatMessage chatMessage);

    @NotNull
    @Query("SELECT * FROM ChatMessage WHERE target = :path ORDER BY createdTime")
    List<ChatMessage> getByTarget(@NotNull String path);
}
