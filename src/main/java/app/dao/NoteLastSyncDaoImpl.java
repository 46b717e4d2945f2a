/*
 * Keeps one sync record per stored path in the SQLite table NoteLastSyncState through Room,
 * implementing NoteLastSyncStateDao. The constructor compiles reusable statements: an insertion, a
 * deletion and an update adapter that bind a record's columns, plus three shared DELETE statements
 * keyed on path, on parent, or on nothing. Each write method runs its statement inside a
 * transaction that commits only if the statement returns without throwing. Each read method binds
 * its argument to a pooled query, maps every cursor row into a new NoteLastSyncState, then closes
 * the cursor and releases the query. Both time columns pass through the shared converter as Long
 * values in both directions, and every method first checks that it is not inside a suspending Room
 * transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.model.NoteLastSyncState;

public final class NoteLastSyncDaoImpl implements NoteLastSyncStateDao {
  /**
   * Turns the two Date fields into the Long stored in their columns and back; the bind methods of
   * the insert and update adapters and the row mapping of every find method use this one instance.
   */
  public final TypeConverters converter = new TypeConverters();

  /**
   * Owns the connection; every method begins, commits and ends its transaction on it, and every
   * adapter and shared statement below is compiled against it.
   */
  public final RoomDatabase database;

  /**
   * Compiled once and reused by insert; binds all eight columns of a record.
   */
  public final EntityInsertionAdapter<NoteLastSyncState> insertAdapter;

  /**
   * Binds only the record's id, so delete ignores every other field of the record it is given.
   */
  public final EntityDeletionOrUpdateAdapter<NoteLastSyncState> deleteAdapter;

  /**
   * Binds nine values: the eight columns, then the id again for the WHERE clause; used by update
   * and updateAll.
   */
  public final EntityDeletionOrUpdateAdapter<NoteLastSyncState> updateAdapter;

  /**
   * One compiled statement shared across calls to deleteByPath; it must be acquired before binding
   * and released afterwards.
   */
  public final SharedSQLiteStatement deleteByPathStatement;

  /**
   * Shared compiled statement for deleteByParent, acquired and released the same way as the path
   * statement.
   */
  public final SharedSQLiteStatement deleteByParentStatement;

  /**
   * Shared compiled statement for deleteAll; it takes no arguments, so nothing is bound after
   * acquiring it.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public NoteLastSyncDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<NoteLastSyncState>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT a constraint violation stops this one statement and throws, so insert
        // never reaches setTransactionSuccessful and its transaction rolls back.
        return "INSERT OR ABORT INTO `NoteLastSyncState` (`id`,`path`,`parent`,`movedFrom`,`serverLastModifiedTime`,`lastSyncMd5`,`remark`,`lastSyncTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteLastSyncState value) {
        // Indexes 1 to 8 follow the column order written in the INSERT text, so reordering or
        // adding a column there means renumbering every bind below; each null value binds SQL NULL
        // instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getParent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParent());
        }
        if (value.getMovedFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMovedFrom());
        }
        final Long _tmp;
        // The converter decides the stored form of the date; a null result binds NULL rather than
        // calling bindLong with a null Long, which would fail on unboxing.
        _tmp = converter.dateToLong(value.getServerLastModifiedTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getLastSyncMd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastSyncMd5());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        final Long _tmp_1;
        _tmp_1 = converter.dateToLong(value.getLastSyncTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<NoteLastSyncState>(__db) {
      @Override
      public String createQuery() {
        // A record whose id is null binds NULL here, and id = NULL is never true in SQL, so such a
        // record deletes nothing.
        return "DELETE FROM `NoteLastSyncState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteLastSyncState value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<NoteLastSyncState>(__db) {
      @Override
      public String createQuery() {
        // The id is written twice: slot 1 sets it to itself and slot 9 selects the row. Example: a
        // record with id 7 runs SET id = 7, ... WHERE id = 7, rewriting all columns of row 7; a
        // null id matches no row and changes nothing.
        return "UPDATE OR ABORT `NoteLastSyncState` SET `id` = ?,`path` = ?,`parent` = ?,`movedFrom` = ?,`serverLastModifiedTime` = ?,`lastSyncMd5` = ?,`remark` = ?,`lastSyncTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteLastSyncState value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getParent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParent());
        }
        if (value.getMovedFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMovedFrom());
        }
        // Same date conversion as in the insert adapter, so stored values agree no matter which
        // adapter wrote the row.
        final Long _tmp;
        _tmp = converter.dateToLong(value.getServerLastModifiedTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getLastSyncMd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastSyncMd5());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        final Long _tmp_1;
        _tmp_1 = converter.dateToLong(value.getLastSyncTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // Slot 9 is the WHERE id and must carry the same id as slot 1, or the update would move
        // another row's data onto this id.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
    this.deleteByPathStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // path = NULL is never true, so a null argument deletes no rows.
        final String _query = "DELETE FROM NoteLastSyncState WHERE path = ?";
        return _query;
      }
    };
    this.deleteByParentStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact match on parent; like the path delete, a null argument removes nothing.
        final String _query = "DELETE FROM NoteLastSyncState WHERE parent = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row of the table is removed.
        final String _query = "DELETE FROM NoteLastSyncState";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NoteLastSyncState record) {
    // Room's check throws at once if this thread is inside a suspending transaction, where a
    // blocking call here could deadlock.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An exception from the insert skips setTransactionSuccessful, and endTransaction in finally
      // then rolls back instead of committing.
      insertAdapter.insert(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final NoteLastSyncState record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of affected rows returned by handle is dropped; a record whose id matches no row
      // completes quietly with zero changes.
      updateAdapter.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByPath(final String path) {
    database.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts; binding only fills the statement and
    // touches no table.
    final SupportSQLiteStatement _stmt = deleteByPathStatement.acquire();
    if (path == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, path);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is handed back
      // even when the delete throws.
      deleteByPathStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByParent(final String parent) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByParentStatement.acquire();
    if (parent == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, parent);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Same release rule as deleteByPath: returning the statement in finally keeps it reusable
      // after a failed delete.
      deleteByParentStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after the transaction ends, whether or not the delete succeeded.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<NoteLastSyncState> findByPath(final String path) {
    final String _sql = "SELECT * FROM NoteLastSyncState WHERE path = ?";
    // A pooled query object with one argument slot; argument indexes start at 1, and it must be
    // released when done, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    database.assertNotSuspendingTransaction();
    // false keeps the cursor unbuffered, reading rows from the database as it advances; null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, rather than per row; a missing
      // column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfMovedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "movedFrom");
      final int _cursorIndexOfServerLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverLastModifiedTime");
      final int _cursorIndexOfLastSyncMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMd5");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      // Presized to the row count; no matching rows returns an empty list, never null.
      final List<NoteLastSyncState> _result = new ArrayList<NoteLastSyncState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLastSyncState _item;
        _item = new NoteLastSyncState();
        final Long _tmpId;
        // isNull is checked first because getLong on a NULL column gives 0, which would turn a
        // missing id into id 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpPath;
        // getString already returns null for a NULL column, so the text columns need no isNull
        // check.
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpMovedFrom;
        _tmpMovedFrom = _cursor.getString(_cursorIndexOfMovedFrom);
        _item.setMovedFrom(_tmpMovedFrom);
        final Date _tmpServerLastModifiedTime;
        final Long _tmp;
        // The stored Long is read only when present and then handed to the converter to rebuild
        // the Date.
        if (_cursor.isNull(_cursorIndexOfServerLastModifiedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfServerLastModifiedTime);
        }
        _tmpServerLastModifiedTime = converter.longToDate(_tmp);
        _item.setServerLastModifiedTime(_tmpServerLastModifiedTime);
        final String _tmpLastSyncMd5;
        _tmpLastSyncMd5 = _cursor.getString(_cursorIndexOfLastSyncMd5);
        _item.setLastSyncMd5(_tmpLastSyncMd5);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final Date _tmpLastSyncTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = converter.longToDate(_tmp_1);
        _item.setLastSyncTime(_tmpLastSyncTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both sit in finally, so an exception while
      // mapping rows still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteLastSyncState> findByParent(final String parent) {
    // Exact match on parent; a null argument binds NULL, which equals nothing, and yields an empty
    // list.
    final String _sql = "SELECT * FROM NoteLastSyncState WHERE parent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfMovedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "movedFrom");
      final int _cursorIndexOfServerLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverLastModifiedTime");
      final int _cursorIndexOfLastSyncMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMd5");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final List<NoteLastSyncState> _result = new ArrayList<NoteLastSyncState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLastSyncState _item;
        _item = new NoteLastSyncState();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpMovedFrom;
        _tmpMovedFrom = _cursor.getString(_cursorIndexOfMovedFrom);
        _item.setMovedFrom(_tmpMovedFrom);
        final Date _tmpServerLastModifiedTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfServerLastModifiedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfServerLastModifiedTime);
        }
        _tmpServerLastModifiedTime = converter.longToDate(_tmp);
        _item.setServerLastModifiedTime(_tmpServerLastModifiedTime);
        final String _tmpLastSyncMd5;
        _tmpLastSyncMd5 = _cursor.getString(_cursorIndexOfLastSyncMd5);
        _item.setLastSyncMd5(_tmpLastSyncMd5);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final Date _tmpLastSyncTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = converter.longToDate(_tmp_1);
        _item.setLastSyncTime(_tmpLastSyncTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteLastSyncState> findByMovedFrom(final String movedFrom) {
    // Exact match on movedFrom; rows whose movedFrom is NULL are never returned, even for a null
    // argument.
    final String _sql = "SELECT * FROM NoteLastSyncState WHERE movedFrom = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (movedFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movedFrom);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfMovedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "movedFrom");
      final int _cursorIndexOfServerLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverLastModifiedTime");
      final int _cursorIndexOfLastSyncMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMd5");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final List<NoteLastSyncState> _result = new ArrayList<NoteLastSyncState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLastSyncState _item;
        _item = new NoteLastSyncState();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpMovedFrom;
        _tmpMovedFrom = _cursor.getString(_cursorIndexOfMovedFrom);
        _item.setMovedFrom(_tmpMovedFrom);
        final Date _tmpServerLastModifiedTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfServerLastModifiedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfServerLastModifiedTime);
        }
        _tmpServerLastModifiedTime = converter.longToDate(_tmp);
        _item.setServerLastModifiedTime(_tmpServerLastModifiedTime);
        final String _tmpLastSyncMd5;
        _tmpLastSyncMd5 = _cursor.getString(_cursorIndexOfLastSyncMd5);
        _item.setLastSyncMd5(_tmpLastSyncMd5);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final Date _tmpLastSyncTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = converter.longToDate(_tmp_1);
        _item.setLastSyncTime(_tmpLastSyncTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteLastSyncState> findByMovedFromPrefix(final String movedFrom) {
    // Matches values starting with the argument: "a/b" matches "a/b", "a/b/c" and also "a/bc". Any
    // % or _ inside the argument acts as a wildcard, SQLite's LIKE ignores ASCII letter case by
    // default, and a null argument makes NULL || '%' NULL, so no rows match.
    final String _sql = "SELECT * FROM NoteLastSyncState WHERE movedFrom LIKE ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (movedFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movedFrom);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfMovedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "movedFrom");
      final int _cursorIndexOfServerLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverLastModifiedTime");
      final int _cursorIndexOfLastSyncMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMd5");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final List<NoteLastSyncState> _result = new ArrayList<NoteLastSyncState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLastSyncState _item;
        _item = new NoteLastSyncState();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpMovedFrom;
        _tmpMovedFrom = _cursor.getString(_cursorIndexOfMovedFrom);
        _item.setMovedFrom(_tmpMovedFrom);
        final Date _tmpServerLastModifiedTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfServerLastModifiedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfServerLastModifiedTime);
        }
        _tmpServerLastModifiedTime = converter.longToDate(_tmp);
        _item.setServerLastModifiedTime(_tmpServerLastModifiedTime);
        final String _tmpLastSyncMd5;
        _tmpLastSyncMd5 = _cursor.getString(_cursorIndexOfLastSyncMd5);
        _item.setLastSyncMd5(_tmpLastSyncMd5);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final Date _tmpLastSyncTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = converter.longToDate(_tmp_1);
        _item.setLastSyncTime(_tmpLastSyncTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAll(final List<NoteLastSyncState> records) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple updates each record in list order within this one transaction; if any
      // update throws, all earlier ones roll back with it, and an empty list commits without
      // change.
      updateAdapter.handleMultiple(records);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final NoteLastSyncState record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by id alone; a record with a null id removes nothing.
      deleteAdapter.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<NoteLastSyncState> getAll() {
    final String _sql = "SELECT * FROM NoteLastSyncState";
    // Zero argument slots, since the query has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfMovedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "movedFrom");
      final int _cursorIndexOfServerLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverLastModifiedTime");
      final int _cursorIndexOfLastSyncMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMd5");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final List<NoteLastSyncState> _result = new ArrayList<NoteLastSyncState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLastSyncState _item;
        _item = new NoteLastSyncState();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpMovedFrom;
        _tmpMovedFrom = _cursor.getString(_cursorIndexOfMovedFrom);
        _item.setMovedFrom(_tmpMovedFrom);
        final Date _tmpServerLastModifiedTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfServerLastModifiedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfServerLastModifiedTime);
        }
        _tmpServerLastModifiedTime = converter.longToDate(_tmp);
        _item.setServerLastModifiedTime(_tmpServerLastModifiedTime);
        final String _tmpLastSyncMd5;
        _tmpLastSyncMd5 = _cursor.getString(_cursorIndexOfLastSyncMd5);
        _item.setLastSyncMd5(_tmpLastSyncMd5);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final Date _tmpLastSyncTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = converter.longToDate(_tmp_1);
        _item.setLastSyncTime(_tmpLastSyncTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteLastSyncState> findByPathPrefix(final String parent) {
    // The argument, though named parent, is used as a path prefix: "notes/" matches path "notes/"
    // and "notes/x/y". The wildcard, case and null rules of findByMovedFromPrefix hold here as
    // well.
    final String _sql = "SELECT * FROM NoteLastSyncState WHERE path LIKE ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfMovedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "movedFrom");
      final int _cursorIndexOfServerLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverLastModifiedTime");
      final int _cursorIndexOfLastSyncMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMd5");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final List<NoteLastSyncState> _result = new ArrayList<NoteLastSyncState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLastSyncState _item;
        _item = new NoteLastSyncState();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpMovedFrom;
        _tmpMovedFrom = _cursor.getString(_cursorIndexOfMovedFrom);
        _item.setMovedFrom(_tmpMovedFrom);
        final Date _tmpServerLastModifiedTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfServerLastModifiedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfServerLastModifiedTime);
        }
        _tmpServerLastModifiedTime = converter.longToDate(_tmp);
        _item.setServerLastModifiedTime(_tmpServerLastModifiedTime);
        final String _tmpLastSyncMd5;
        _tmpLastSyncMd5 = _cursor.getString(_cursorIndexOfLastSyncMd5);
        _item.setLastSyncMd5(_tmpLastSyncMd5);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final Date _tmpLastSyncTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = converter.longToDate(_tmp_1);
        _item.setLastSyncTime(_tmpLastSyncTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // COUNT(*) yields exactly one row even on an empty table, giving 0 there.
    final String _sql = "SELECT COUNT(*) FROM NoteLastSyncState";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // The else branch returns 0 if the cursor holds no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
