package app.dao;

import java.util.List;

import f5.u2be_2;

import me.drarebex.leafnote.net.model.TrackingEvent;

import u2beu2d1.u1427_2;
import u2beu2d1.u2071_2;
import u2beu2d1.u2bc_2;

@u2bc_2
public interface TrackingEventDao {

    @u2be_2
    @u2071_2("SELECT * FROM TrackingEvent")
    List<TrackingEvent> getAll();

    @u2071_2("SELECT COUNT(*) FROM TrackingEvent")
    int count();

    @u1427_2
    long insert(@u2be_2 TrackingEvent event);

    /**
     * An empty ids list deletes nothing. Ids that have no row are ignored.
     */
    @u2071_2("DELETE FROM TrackingEvent WHERE id IN (:ids)")
    void deleteByIds(@u2be_2 List<Long> ids);
}
