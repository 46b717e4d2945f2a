/*
 * Implements NoteReviewStatsDao over a RoomDatabase and keeps view, review and edit counters and
 * times for each rp in the NoteReviewStats table. Reads take a pooled RoomSQLiteQuery and map
 * every column by name into fresh NoteReviewStats objects. They release the query and close the
 * cursor in a finally. Each write (insert, update, deleteByRp) runs in a transaction of its own
 * and uses an insert adapter, an update adapter or a shared DELETE statement, all built once in
 * the constructor. A write that throws leaves its transaction unmarked, so endTransaction rolls it
 * back.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drarebex.leafnote.model.NoteReviewStats;

import androidx.room.SharedSQLiteStatement;

public final class NoteReviewStatsDaoImpl implements NoteReviewStatsDao {
  public final androidx.room.RoomDatabase __db;

  /**
   * Builds and binds the INSERT used by insert(); it is created once and reused for the life of
   * this object.
   */
  public final androidx.room.EntityInsertionAdapter<NoteReviewStats> __insertionAdapterOfNoteReviewStats;

  /**
   * Writes every column of one stats object to the row whose id equals that object's id.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<NoteReviewStats> __updateAdapterOfNoteReviewStats;

  /**
   * Compiled DELETE reused by deleteByRp, which pairs each acquire with a release in its finally.
   */
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByRp;

  public NoteReviewStatsDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // Statement for insert(). Its placeholder order must match the bind indexes in bind below.
    this.__insertionAdapterOfNoteReviewStats = new androidx.room.EntityInsertionAdapter<NoteReviewStats>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an object whose id is still 0 is
        // inserted with a NULL id, while any other id is written as given. INSERT OR ABORT makes a
        // conflict, such as an id already present, throw.
        return "INSERT OR ABORT INTO `NoteReviewStats` (`id`,`rp`,`lastViewedTime`,`totalViewDuration`,`viewCount`,`reviewCount`,`lastReviewedTime`,`wordCount`,`editedCount`,`lastEditedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, NoteReviewStats value) {
        statement.bindLong(1, value.getId());
        // rp is the only field that can bind SQL NULL; every other value goes through bindLong.
        if (value.getRp() == null){
          statement.bindNull(2);
        }else{
          statement.bindString(2, value.getRp());
        }
        statement.bindLong(3, value.getLastViewedTime());
        statement.bindLong(4, value.getTotalViewDuration());
        statement.bindLong(5, value.getViewCount());
        statement.bindLong(6, value.getReviewCount());
        statement.bindLong(7, value.getLastReviewedTime());
        statement.bindLong(8, value.getWordCount());
        statement.bindLong(9, value.getEditedCount());
        statement.bindLong(10, value.getLastEditedTime());
      }
    };

    this.__updateAdapterOfNoteReviewStats = new androidx.room.EntityDeletionOrUpdateAdapter<NoteReviewStats>(__db) {
      @Override
      public String createQuery() {
        // id is set to itself and is also the WHERE key, so the row keeps its key while every
        // other column, rp included, is overwritten; an object whose id matches no row changes
        // nothing and throws nothing.
        return "UPDATE OR ABORT `NoteReviewStats` SET `id` = ?,`rp` = ?,`lastViewedTime` = ?,`totalViewDuration` = ?,`viewCount` = ?,`reviewCount` = ?,`lastReviewedTime` = ?,`wordCount` = ?,`editedCount` = ?,`lastEditedTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, NoteReviewStats value) {
        statement.bindLong(1, value.getId());
        if (value.getRp() == null){
          statement.bindNull(2);
        }else{
          statement.bindString(2, value.getRp());
        }
        statement.bindLong(3, value.getLastViewedTime());
        statement.bindLong(4, value.getTotalViewDuration());
        statement.bindLong(5, value.getViewCount());
        statement.bindLong(6, value.getReviewCount());
        statement.bindLong(7, value.getLastReviewedTime());
        statement.bindLong(8, value.getWordCount());
        statement.bindLong(9, value.getEditedCount());
        statement.bindLong(10, value.getLastEditedTime());
        // Index 11 fills the WHERE id = ? placeholder; left unbound it would be NULL and the
        // update would match no row.
        statement.bindLong(11, value.getId());
      }
    };

    this.__preparedStmtOfDeleteByRp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given rp, not just one.
        String query = "DELETE FROM NoteReviewStats WHERE rp = ?";
        return query;
      }
    };
  }

  @Override
  public long insert(final NoteReviewStats stats) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    long result;
    try {
      // insertAndReturnId gives back the row id of the inserted row, which becomes this method's
      // result.
      long id = this.__insertionAdapterOfNoteReviewStats.insertAndReturnId(stats);
      // Reached only if the insert did not throw. The finally still runs __db.endTransaction() when it does
      // throw.
      this.__db.setTransactionSuccessful();
      result = id;
    } finally {
      this.__db.endTransaction();
    }
    return result;
  }

  @Override
  public List<NoteReviewStats> getAll() {
    // Rows with the newest lastViewedTime come first; rows with equal times come back in no fixed
    // order.
    String _sql = "SELECT * FROM NoteReviewStats ORDER BY lastViewedTime DESC";
    // The argument count is 0 because the SQL has no placeholders.
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

    List<NoteReviewStats> list;
    try {
      // Indexes are resolved by column name once per query; a renamed or missing column throws
      // here, before any row is read.
      int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfRp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      int _cursorIndexOfLastViewedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastViewedTime");
      int _cursorIndexOfTotalViewDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalViewDuration");
      int _cursorIndexOfViewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      int _cursorIndexOfReviewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
      int _cursorIndexOfLastReviewedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewedTime");
      int _cursorIndexOfWordCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      int _cursorIndexOfEditedCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "editedCount");
      int _cursorIndexOfLastEditedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedTime");
      List<NoteReviewStats> _result = new ArrayList<>(_cursor.getCount());

      // Each row becomes a new object, and an empty table gives an empty list rather than null.
      while(_cursor.moveToNext()) {
        NoteReviewStats _item = new NoteReviewStats();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRp(_cursor.getString(_cursorIndexOfRp));
        _item.setLastViewedTime(_cursor.getLong(_cursorIndexOfLastViewedTime));
        _item.setTotalViewDuration(_cursor.getLong(_cursorIndexOfTotalViewDuration));
        _item.setViewCount(_cursor.getInt(_cursorIndexOfViewCount));
        _item.setReviewCount(_cursor.getInt(_cursorIndexOfReviewCount));
        _item.setLastReviewedTime(_cursor.getLong(_cursorIndexOfLastReviewedTime));
        _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
        _item.setEditedCount(_cursor.getInt(_cursorIndexOfEditedCount));
        _item.setLastEditedTime(_cursor.getLong(_cursorIndexOfLastEditedTime));
        _result.add(_item);
      }
      list = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }

    return list;
  }

  @Override
  public List<NoteReviewStats> getByRps(final List<String> rps) {
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM NoteReviewStats WHERE rp IN (");
    int _inputSize = rps.size();
    // One ? per rp: rps [a, b] gives WHERE rp IN (?,?), with a bound at 1 and b at 2. Unlike
    // getAll, this query has no ORDER BY, so rows come back in whatever order SQLite yields them.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;

    String item;
    // A null entry binds NULL, which the IN test never matches, so it adds no rows.
    for (Iterator<String> iterator = rps.iterator(); iterator.hasNext(); ++_argIndex) {
      item = iterator.next();
      if (item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, item);
      }
    }

    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

    List<NoteReviewStats> list;
    try {
      int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfRp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      int _cursorIndexOfLastViewedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastViewedTime");
      int _cursorIndexOfTotalViewDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalViewDuration");
      int _cursorIndexOfViewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      int _cursorIndexOfReviewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
      int _cursorIndexOfLastReviewedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewedTime");
      int _cursorIndexOfWordCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      int _cursorIndexOfEditedCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "editedCount");
      int _cursorIndexOfLastEditedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedTime");
      List<NoteReviewStats> _result = new ArrayList<>(_cursor.getCount());

      while(_cursor.moveToNext()) {
        NoteReviewStats _item = new NoteReviewStats();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRp(_cursor.getString(_cursorIndexOfRp));
        _item.setLastViewedTime(_cursor.getLong(_cursorIndexOfLastViewedTime));
        _item.setTotalViewDuration(_cursor.getLong(_cursorIndexOfTotalViewDuration));
        _item.setViewCount(_cursor.getInt(_cursorIndexOfViewCount));
        _item.setReviewCount(_cursor.getInt(_cursorIndexOfReviewCount));
        _item.setLastReviewedTime(_cursor.getLong(_cursorIndexOfLastReviewedTime));
        _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
        _item.setEditedCount(_cursor.getInt(_cursorIndexOfEditedCount));
        _item.setLastEditedTime(_cursor.getLong(_cursorIndexOfLastEditedTime));
        _result.add(_item);
      }
      list = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }

    return list;
  }

  @Override
  public void deleteByRp(final String rp) {
    this.__db.assertNotSuspendingTransaction();
    androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByRp.acquire();
    // A null rp binds NULL, and rp = NULL is never true, so nothing is then deleted.
    if (rp == null) {
      _stmt.bindNull(1);
    }else{
      _stmt.bindString(1, rp);
    }

    this.__db.beginTransaction();

    try {
      _stmt.executeUpdateDelete();
      // Skipped if the delete throws. The finally still runs __db.endTransaction() and hands _stmt back to
      // __preparedStmtOfDeleteByRp.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByRp.release(_stmt);
    }
  }

  @Override
  public void update(final NoteReviewStats stats) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    try {
      // handle returns the number of rows it changed, but that count is not passed back to the
      // caller.
      this.__updateAdapterOfNoteReviewStats.handle(stats);
      // Reached only if the update did not throw. __db.endTransaction() in the finally runs either way.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public NoteReviewStats getByRp(final String rp) {
    // The query has no ORDER BY and only the first row is read, so if several rows share the rp,
    // SQLite decides which one is returned.
    String _sql = "SELECT * FROM NoteReviewStats WHERE rp = ?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null rp binds NULL, which rp = ? never matches, so the method then returns null.
    if (rp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, rp);
    }

    this.__db.assertNotSuspendingTransaction();
    androidx.room.RoomDatabase db = this.__db;

    NoteReviewStats result;
    Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);

    try {
      int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfRp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      int _cursorIndexOfLastViewedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastViewedTime");
      int _cursorIndexOfTotalViewDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalViewDuration");
      int _cursorIndexOfViewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      int _cursorIndexOfReviewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
      int _cursorIndexOfLastReviewedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewedTime");
      int _cursorIndexOfWordCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      int _cursorIndexOfEditedCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "editedCount");
      int _cursorIndexOfLastEditedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedTime");
      NoteReviewStats _result;
      // moveToFirst is false on an empty cursor, so a missing rp yields null rather than an object
      // full of defaults.
      if (_cursor.moveToFirst()) {
        _result = new NoteReviewStats();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setRp(_cursor.getString(_cursorIndexOfRp));
        _result.setLastViewedTime(_cursor.getLong(_cursorIndexOfLastViewedTime));
        _result.setTotalViewDuration(_cursor.getLong(_cursorIndexOfTotalViewDuration));
        _result.setViewCount(_cursor.getInt(_cursorIndexOfViewCount));
        _result.setReviewCount(_cursor.getInt(_cursorIndexOfReviewCount));
        _result.setLastReviewedTime(_cursor.getLong(_cursorIndexOfLastReviewedTime));
        _result.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
        _result.setEditedCount(_cursor.getInt(_cursorIndexOfEditedCount));
        _result.setLastEditedTime(_cursor.getLong(_cursorIndexOfLastEditedTime));
      } else {
        _result = null;
      }

      result = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }

    return result;
  }
}
