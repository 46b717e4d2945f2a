/*
 * Declares the Room writes for Note rows: insert one, update one, or insert a list. It declares no
 * queries.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Update;

import java.util.List;

import me.drarebex.leafnote.model.Note;

import org.jetbrains.annotations.NotNull;

@Dao
public interface NoteDao {

    @Insert
    void insert(@NotNull Note note);

    @Update
    void update(@NotNull Note note);

    @Insert
    void insertAll(@NotNull List<Note> note);
}
