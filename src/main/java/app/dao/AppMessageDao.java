package app.dao;

import androidx.room.Dao;

/** DAO of the AppMessageVo table; no query of it is made yet. */
@Dao
public interface AppMessageDao {
}
