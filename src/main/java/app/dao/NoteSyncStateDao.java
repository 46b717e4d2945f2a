package app.dao;

import java.util.List;

import me.drarebex.leafnote.model.NoteSyncState;

import f5.u2be_2;
import f5.u2bf_2;
import u2beu2d1.u1427_2;
import u2beu2d1.u2071_2;
import u2beu2d1.u2bc_2;
import u2beu2d1.u2cfu2cf_2;

@u2bc_2
public interface NoteSyncStateDao {

    /**
     * Only rows whose path equals the argument exactly. A null path matches no row.
     */
    @u2bf_2
    @u2071_2("SELECT * FROM NoteSyncState WHERE path = :path")
    NoteSyncState findByPath(@u2be_2 String path);

    @u1427_2
    void insert(@u2be_2 NoteSyncState syncState);

    @u2cfu2cf_2
    void update(@u2be_2 NoteSyncState state);

    /**
     * When lastModified > lastSync then the note was modified after last
     * sync and need to be updated.
     *
     * @param path path tag, follow with '%' means only where the path start with filter
     * @return NoteSyncState list
     */
    @u2be_2
    @u2071_2("SELECT * FROM NoteSyncState " +
            "WHERE path LIKE :path " +
            "AND lastModified IS NOT NULL " +
            "AND (lastSync IS NULL OR lastModified > lastSync) " +
            "AND (disabled IS NULL OR disabled = 0)")
    List<NoteSyncState> findModifiedByPath(@u2be_2 String path);

    /**
     * Disabled rows are left out of findModifiedByPath and findEnabledByPaths. A path with no row
     * changes nothing.
     */
    @u2071_2("UPDATE NoteSyncState SET disabled = 1 WHERE path = :path")
    void disableByPath(@u2be_2 String path);

    /**
     * Sets 0 rather than NULL. Both values count as enabled in the queries above.
     */
    @u2071_2("UPDATE NoteSyncState SET disabled = 0 WHERE path = :path")
    void enableByPath(@u2be_2 String path);

    @u2be_2
    @u2071_2("SELECT * FROM NoteSyncState WHERE path in (:paths) AND (disabled IS NULL OR disabled = 0)")
    List<NoteSyncState> findEnabledByPaths(@u2be_2 List<String> paths);
}
