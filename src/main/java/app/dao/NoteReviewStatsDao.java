package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import f5.u2be_2;
import f5.u2bf_2;
import me.drarebex.leafnote.model.NoteReviewStats;

import u2beu2d1.u2cfu2cf_2;

/**
 * Room builds the SQL for these methods from the annotations. rp is the lookup key for every query
 * that filters.
 */
@Dao
public interface NoteReviewStatsDao {
    /**
     * Returns the most recently viewed stats first.
     */
    @Query("SELECT * FROM NoteReviewStats ORDER BY lastViewedTime DESC")
    @u2be_2
    List<NoteReviewStats> getAll();

    @Query("SELECT * FROM NoteReviewStats WHERE rp = :rp")
    @u2bf_2
    NoteReviewStats getByRp(@u2be_2 String rp);

    /**
     * Room expands the list into one placeholder per element. An empty list gives IN (), which
     * matches no row.
     */
    @Query("SELECT * FROM NoteReviewStats WHERE rp IN (:rps)")
    @u2be_2
    List<NoteReviewStats> getByRps(@u2be_2 List<String> rps);

    @Insert
    long insert(@u2be_2 NoteReviewStats stats);

    @u2cfu2cf_2
    void update(@u2be_2 NoteReviewStats stats);

    @Query("DELETE FROM NoteReviewStats WHERE rp = :rp")
    void deleteByRp(@u2be_2 String rp);
}
