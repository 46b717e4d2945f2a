/*
 * Declares Room access to stored TrackingEvent rows: read them all, count them, insert one and get
 * its row id, or delete a batch by id with one IN query.
 */
package app.dao;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.net.model.TrackingEvent;

import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Dao;

@Dao
public interface TrackingEventDao {

    @NotNull
    @Query("SELECT * FROM TrackingEvent")
    List<TrackingEvent> getAll();

    @Query("SELECT COUNT(*) FROM TrackingEvent")
    int count();

    @Insert
    long insert(@NotNull TrackingEvent event);

    @Query("DELETE FROM TrackingEvent WHERE id IN (:ids)")
    void deleteByIds(@NotNull List<Long> ids);
}
