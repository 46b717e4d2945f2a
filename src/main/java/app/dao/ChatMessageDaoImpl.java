/*
 * Stores, deletes and lists chat messages in the `ChatMessage` SQLite table through Room. The
 * constructor builds two reusable adapters: one binds all six columns for INSERT and one binds
 * only `id` for DELETE. The `insert` and `delete` methods each wrap their adapter call in a
 * transaction. `getByTarget` runs a parameterised SELECT and copies each cursor row into a new
 * `ChatMessage`, with `createdTime` passing through `TypeConverters` in both directions. Every
 * method works through the single `__db` instance held by the class.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.model.ChatMessage;

public final class ChatMessageDaoImpl implements ChatMessageDao {
  /**
   * Shared by both adapters and every method. All transactions and cursor queries in this class go
   * through this one database.
   */
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  public final androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage> __deletionAdapterOfChatMessage;

  public final TypeConverters __converters = new TypeConverters();

  public ChatMessageDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new androidx.room.EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict makes SQLite fail the statement and Room throw.
        // `insert` then skips `setTransactionSuccessful` and the transaction rolls back.
        return "INSERT OR ABORT INTO `ChatMessage` (`id`,`target`,`sessionId`,`message`,`sendId`,`createdTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ChatMessage value) {
        // Bind positions 1 to 6 follow the column list in the INSERT text. Each getter that
        // returns null is bound as SQL NULL rather than skipped.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTarget());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
        if (value.getSendId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSendId());
        }
        final Long _tmp;
        // `createdTime` is stored as whatever long the converter produces. A null converter result
        // binds NULL in column 6.
        _tmp = __converters.dateToLong(value.getCreatedTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfChatMessage = new androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChatMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ChatMessage value) {
        // Rows match on `id` alone. A message with a null id binds NULL, and since `id = NULL` is
        // never true in SQL, no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void delete(final ChatMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's affected-row count is discarded, so callers cannot tell whether a matching
      // row existed.
      __deletionAdapterOfChatMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ChatMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value is the row id SQLite reports for the inserted row. It is returned only after the
      // transaction is marked successful.
      long _result = __insertionAdapterOfChatMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatMessage> getByTarget(final String target) {
    // Rows come back in ascending `createdTime`, and SQLite sorts NULL before any number. A null
    // `target` binds NULL, and because `target = NULL` never matches, the result is an empty list.
    final String _sql = "SELECT * FROM ChatMessage WHERE target = ? ORDER BY createdTime";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // rather than per row.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTarget = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfSendId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sendId");
      final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _item.setTarget(_tmpTarget);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final Integer _tmpSendId;
        if (_cursor.isNull(_cursorIndexOfSendId)) {
          _tmpSendId = null;
        } else {
          _tmpSendId = _cursor.getInt(_cursorIndexOfSendId);
        }
        _item.setSendId(_tmpSendId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        // The stored long goes back through the converter. A NULL column passes null to
        // `longToDate`.
        _item.setCreatedTime(__converters.longToDate(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is closed and the pooled query statement
      // is released on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
