/*
 * Saves, clears and lists user messages in the `UserMessageVo` table through Room. The constructor
 * builds an insertion adapter for seven columns and a shared delete-all statement that is reused
 * across calls. `insert` writes a whole list inside one transaction. `deleteAll` borrows the
 * shared statement and returns it afterwards. `getAll` maps each row back to an object, turning
 * the integer `read` column into a Boolean and passing the two date columns through
 * `TypeConverters`.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.net.model.UserMessageVo;

import androidx.room.SharedSQLiteStatement;

public final class UserMessageDaoImpl implements UserMessageVoDao {
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<UserMessageVo> __insertionAdapterOfUserMessageVo;

  /**
   * Compiled lazily by Room and reused across `deleteAll` calls. Each `acquire` must be matched by
   * a `release`, which `deleteAll` does in its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final TypeConverters __converters = new TypeConverters();

  public UserMessageDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserMessageVo = new androidx.room.EntityInsertionAdapter<UserMessageVo>(__db) {
      @Override
      public String createQuery() {
        // Positions follow this column order, where `content` is 1 and `id` is 4. Both `localId`
        // and `id` are written as given, and a null id is bound as NULL.
        return "INSERT OR ABORT INTO `UserMessageVo` (`content`,`read`,`localId`,`id`,`remark`,`createdTime`,`updatedTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, UserMessageVo value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        final Integer _tmp;
        // `read` is stored as 1 for true and 0 for false. A null Boolean stays NULL instead of
        // defaulting to 0.
        if (value.getRead() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRead() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRemark());
        }
        final Long _tmp_1;
        // Both timestamps go through `dateToLong`. A null result binds NULL in column 6 or column
        // 7.
        _tmp_1 = __converters.dateToLong(value.getCreatedTime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToLong(value.getUpdatedTime());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM UserMessageVo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UserMessageVo> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one beginTransaction to setTransactionSuccessful bracket. If any element throws, setTransactionSuccessful is skipped for every
      // element.
      __insertionAdapterOfUserMessageVo.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement obtained here is passed back through release in finally, after endTransaction, whether or not
    // execution throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserMessageVo> getAll() {
    // There is no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM UserMessageVo";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfRead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfLocalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemark = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfUpdatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final List<UserMessageVo> _result = new ArrayList<UserMessageVo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMessageVo _item;
        _item = new UserMessageVo();
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Boolean _tmpRead;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRead);
        }
        // Any nonzero integer reads as true: a stored 1 or 2 gives true, 0 gives false, and NULL
        // gives null. This reverses the insert encoding.
        _tmpRead = _tmp == null ? null : _tmp != 0;
        _item.setRead(_tmpRead);
        final Long _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        }
        _item.setLocalId(_tmpLocalId);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        // A NULL `createdTime` column passes null into `longToDate`. `updatedTime` below is
        // handled the same way.
        _item.setCreatedTime(__converters.longToDate(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedTime);
        }
        _item.setUpdatedTime(__converters.longToDate(_tmp_2));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always runs, closing the cursor and releasing the pooled statement even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
