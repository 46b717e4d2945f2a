package app.dao;

import androidx.room.RoomDatabase;

/** Implements AppMessageDao, which declares no queries, as Room would generate it. */
public final class AppMessageDaoImpl implements AppMessageDao {
    private final RoomDatabase database;

    public AppMessageDaoImpl(RoomDatabase db) {
        this.database = db;
    }
}
