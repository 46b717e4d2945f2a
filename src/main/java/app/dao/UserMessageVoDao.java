/*
 * Declares Room access to stored UserMessageVo rows: read them all, insert a whole list in one
 * call, or clear the table.
 */
package app.dao;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.net.model.UserMessageVo;

import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Dao;

@Dao
public interface UserMessageVoDao {

    @NotNull
    @Query("SELECT * FROM UserMessageVo")
    List<UserMessageVo> getAll();

    @Insert
    void insert(@NotNull List<UserMessageVo> userMessages);

    @Query("DELETE FROM UserMessageVo")
    void deleteAll();
}
