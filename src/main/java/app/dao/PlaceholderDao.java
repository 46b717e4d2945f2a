package app.dao;

import androidx.room.Dao;

/** A DAO with no queries that the database hands out. */
@Dao
public interface PlaceholderDao {
}
