/*
 * Declares Room queries over NoteReviewStats rows keyed by rp: list all by most recent
 * lastViewedTime first, fetch one or several by rp, insert, update, and delete by rp.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import me.drarebex.leafnote.model.NoteReviewStats;

import androidx.room.Update;

@Dao
public interface NoteReviewStatsDao {
    @Query("SELECT * FROM NoteReviewStats ORDER BY lastViewedTime DESC")
    @NotNull
    List<NoteReviewStats> getAll();

    /**
     * Returns null when no row has this rp.
     */
    @Query("SELECT * FROM NoteReviewStats WHERE rp = :rp")
    @Nullable
    NoteReviewStats getByRp(@NotNull String rp);

    @Query("SELECT * FROM NoteReviewStats WHERE rp IN (:rps)")
    @NotNull
    List<NoteReviewStats> getByRps(@NotNull List<String> rps);

    /**
     * Returns the rowid of the inserted row.
     */
    @Insert
    long insert(@NotNull NoteReviewStats stats);

    @Update
    void update(@NotNull NoteReviewStats stats);

    @Query("DELETE FROM NoteReviewStats WHERE rp = :rp")
    void deleteByRp(@NotNull String rp);
}
