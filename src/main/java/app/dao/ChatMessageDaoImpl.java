package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.model.ChatMessage;

/**
 * Reads and writes ChatMessage rows. createdTime is stored as a long through dateToLong and read
 * back through longToDate.
 */
public final class ChatMessageDaoImpl implements ChatMessageDao {
  public final u2beu2d1.u1427u1427_2 __db;

  public final u2beu2d1.u2cb_2<ChatMessage> __insertionAdapterOfChatMessage;

  public final u2beu2d1.u2ca_2<ChatMessage> __deletionAdapterOfChatMessage;

  public final TypeConverters __converters = new TypeConverters();

  public ChatMessageDaoImpl(u2beu2d1.u1427u1427_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new u2beu2d1.u2cb_2<ChatMessage>(__db) {
      @Override
      public String ʾ() {
        return "INSERT OR ABORT INTO `ChatMessage` (`id`,`target`,`sessionId`,`message`,`sendId`,`createdTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void ˈ(u2beu1d54.u2c9_2 stmt, ChatMessage value) {
        // Positions 1 to 6 follow the column list: id, target, sessionId, message, sendId,
        // createdTime.
        if (value.getId() == null) {
          stmt.ʾˉ(1);
        } else {
          stmt.ʼˏ(1, value.getId());
        }
        if (value.getTarget() == null) {
          stmt.ʾˉ(2);
        } else {
          stmt.ʻʼ(2, value.getTarget());
        }
        if (value.getSessionId() == null) {
          stmt.ʾˉ(3);
        } else {
          stmt.ʻʼ(3, value.getSessionId());
        }
        if (value.getMessage() == null) {
          stmt.ʾˉ(4);
        } else {
          stmt.ʻʼ(4, value.getMessage());
        }
        if (value.getSendId() == null) {
          stmt.ʾˉ(5);
        } else {
          stmt.ʼˏ(5, value.getSendId());
        }
        final Long _tmp;
        // createdTime is converted before the null check. The converter's result, not the Date
        // itself, picks the branch.
        _tmp = __converters.dateToLong(value.getCreatedTime());
        if (_tmp == null) {
          stmt.ʾˉ(6);
        } else {
          stmt.ʼˏ(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfChatMessage = new u2beu2d1.u2ca_2<ChatMessage>(__db) {
      @Override
      public String ʾ() {
        // Only getId() is read from the passed message. Its other fields do not affect which row
        // is removed.
        return "DELETE FROM `ChatMessage` WHERE `id` = ?";
      }

      @Override
      public void ˈ(u2beu1d54.u2c9_2 stmt, ChatMessage value) {
        if (value.getId() == null) {
          stmt.ʾˉ(1);
        } else {
          stmt.ʼˏ(1, value.getId());
        }
      }
    };
  }

  @Override
  public void delete(final ChatMessage message) {
    __db.ʼ();
    __db.ʽ();
    try {
      __deletionAdapterOfChatMessage.ˉ(message);
      __db.ᐧᐧ();
    } finally {
      __db.ˊ();
    }
  }

  @Override
  public long insert(final ChatMessage message) {
    __db.ʼ();
    __db.ʽ();
    try {
      long _result = __insertionAdapterOfChatMessage.ˎ(message);
      __db.ᐧᐧ();
      return _result;
    } finally {
      __db.ˊ();
    }
  }

  @Override
  public List<ChatMessage> getByTarget(final String target) {
    // Rows come back in ascending createdTime order, which compares the longs produced by
    // dateToLong.
    final String _sql = "SELECT * FROM ChatMessage WHERE target = ? ORDER BY createdTime";
    // The 1 is the number of placeholders in _sql.
    final u2beu2d1.u2bdu2bd_2 _statement = u2beu2d1.u2bdu2bd_2.ʾ(_sql, 1);
    int _argIndex = 1;
    if (target == null) {
      _statement.ʾˉ(_argIndex);
    } else {
      _statement.ʻʼ(_argIndex, target);
    }
    __db.ʼ();
    final Cursor _cursor = u2beu674.u2bd_2.ʾ(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = u2beu674.u2bc_2.ʽ(_cursor, "id");
      final int _cursorIndexOfTarget = u2beu674.u2bc_2.ʽ(_cursor, "target");
      final int _cursorIndexOfSessionId = u2beu674.u2bc_2.ʽ(_cursor, "sessionId");
      final int _cursorIndexOfMessage = u2beu674.u2bc_2.ʽ(_cursor, "message");
      final int _cursorIndexOfSendId = u2beu674.u2bc_2.ʽ(_cursor, "sendId");
      final int _cursorIndexOfCreatedTime = u2beu674.u2bc_2.ʽ(_cursor, "createdTime");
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
          // sendId is read with getInt, so stored values must fit in int range to come back
          // unchanged.
          _tmpSendId = _cursor.getInt(_cursorIndexOfSendId);
        }
        _item.setSendId(_tmpSendId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        _item.setCreatedTime(__converters.longToDate(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
