/*
 * Writes, counts, deletes and lists analytics events in the `TrackingEvent` table through Room. An
 * insertion adapter built in the constructor binds eight columns. `clientInfo` and `properties`
 * are turned into strings by `TypeConverters` on the way in and parsed back on the way out.
 * `deleteByIds` assembles its SQL at call time, with one placeholder per id. `count` and `getAll`
 * read through pooled query statements that they always release.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.net.model.TrackingEvent;

public final class TrackingEventDaoImpl implements TrackingEventDao {
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<TrackingEvent> __insertionAdapterOfTrackingEvent;

  public final TypeConverters __converters = new TypeConverters();

  public TrackingEventDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackingEvent = new androidx.room.EntityInsertionAdapter<TrackingEvent>(__db) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 8 follow this column list. Under OR ABORT, a constraint conflict
        // throws out of `insertAndReturnId`.
        return "INSERT OR ABORT INTO `TrackingEvent` (`id`,`devId`,`userId`,`clientInfo`,`page`,`action`,`eventTime`,`properties`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, TrackingEvent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDevId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDevId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserId());
        }
        String _tmp;
        // `clientInfo` is stored as the string the converter returns, and a null result binds NULL
        // in column 4. `properties` at column 8 follows the same pattern with `mapToJson`.
        _tmp = __converters.clientInfoToJson(value.getClientInfo());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getPage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPage());
        }
        if (value.getAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAction());
        }
        if (value.getEventTime() == null) {
          stmt.bindNull(7);
        } else {
          // `eventTime` is bound as a plain long with no converter, so the stored number is
          // exactly the object's value.
          stmt.bindLong(7, value.getEventTime());
        }
        String _tmp_1;
        _tmp_1 = __converters.mapToJson(value.getProperties());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
  }

  @Override
  public long insert(final TrackingEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only when insertAndReturnId returns without throwing. endTransaction in finally runs either way.
    try {
      long _result = __insertionAdapterOfTrackingEvent.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM TrackingEvent";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // `COUNT(*)` always yields one row, so `moveToFirst` normally succeeds. The 0 fallback only
      // covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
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

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM TrackingEvent WHERE id IN (");
    // `ids.size()` dereferences the list, so a null list throws before any SQL is built. Three ids
    // give `IN (?,?,?)`. An empty list adds no placeholders and leaves `IN ()`.
    final int _inputSize = ids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled anew on each call because the placeholder count depends on the
    // list size.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Binding starts at position 1 and advances once per element. For example, ids [7, null, 9]
    // fill positions 1, 2 and 3, and the null element takes the bindNull branch.
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is built and bound before beginTransaction, so a failure while binding never reaches endTransaction.
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded. Ids with no matching row are simply ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TrackingEvent> getAll() {
    // There is no ORDER BY, so callers must not rely on event order.
    final String _sql = "SELECT * FROM TrackingEvent";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfClientInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "clientInfo");
      final int _cursorIndexOfPage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfAction = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfEventTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfProperties = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
      final List<TrackingEvent> _result = new ArrayList<TrackingEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackingEvent _item;
        _item = new TrackingEvent();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpDevId;
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _tmpDevId = null;
        } else {
          _tmpDevId = _cursor.getLong(_cursorIndexOfDevId);
        }
        _item.setDevId(_tmpDevId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpClientInfo;
        _tmpClientInfo = _cursor.getString(_cursorIndexOfClientInfo);
        // These reverse the insert-side converters: the stored `clientInfo` text goes through
        // `jsonToClientInfo`, and `properties` goes through `jsonToMap` below.
        _item.setClientInfo(__converters.jsonToClientInfo(_tmpClientInfo));
        final String _tmpPage;
        _tmpPage = _cursor.getString(_cursorIndexOfPage);
        _item.setPage(_tmpPage);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final Long _tmpEventTime;
        if (_cursor.isNull(_cursorIndexOfEventTime)) {
          _tmpEventTime = null;
        } else {
          _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        }
        _item.setEventTime(_tmpEventTime);
        final String _tmpProperties;
        _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
        _item.setProperties(__converters.jsonToMap(_tmpProperties));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always runs, closing the cursor and releasing the pooled statement even if a converter
      // throws while mapping a row.
      _cursor.close();
      _statement.release();
    }
  }
}
