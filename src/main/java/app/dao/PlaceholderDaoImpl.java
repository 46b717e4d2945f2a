package app.dao;

import androidx.room.RoomDatabase;

/** Implements PlaceholderDao, which declares no queries, as Room would generate it. */
public final class PlaceholderDaoImpl implements PlaceholderDao {
    private final RoomDatabase database;

    public PlaceholderDaoImpl(RoomDatabase db) {
        this.database = db;
    }
}
