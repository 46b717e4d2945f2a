package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.net.model.UserMessageVo;

import u2beu2d1.u640u640_2;

/**
 * Reads and writes UserMessageVo rows. read is stored as an integer, and both dates are stored as
 * longs through TypeConverters.
 */
public final class UserMessageDaoImpl implements UserMessageVoDao {
  public final u2beu2d1.u1427u1427_2 __db;

  public final u2beu2d1.u2cb_2<UserMessageVo> __insertionAdapterOfUserMessageVo;

  public final u640u640_2 __preparedStmtOfDeleteAll;

  public final TypeConverters __converters = new TypeConverters();

  public UserMessageDaoImpl(u2beu2d1.u1427u1427_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserMessageVo = new u2beu2d1.u2cb_2<UserMessageVo>(__db) {
      @Override
      public String ʾ() {
        // content is position 1 and id is position 4. The bindings below follow this list, not the
        // entity's field order.
        return "INSERT OR ABORT INTO `UserMessageVo` (`content`,`read`,`localId`,`id`,`remark`,`createdTime`,`updatedTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void ˈ(u2beu1d54.u2c9_2 stmt, UserMessageVo value) {
        if (value.getContent() == null) {
          stmt.ʾˉ(1);
        } else {
          stmt.ʻʼ(1, value.getContent());
        }
        final Integer _tmp;
        if (value.getRead() == null) {
          _tmp = null;
        } else {
          // true is stored as 1 and false as 0. A null Boolean stays null instead of becoming
          // false.
          _tmp = value.getRead() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.ʾˉ(2);
        } else {
          stmt.ʼˏ(2, _tmp);
        }
        if (value.getLocalId() == null) {
          stmt.ʾˉ(3);
        } else {
          stmt.ʼˏ(3, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.ʾˉ(4);
        } else {
          stmt.ʼˏ(4, value.getId());
        }
        if (value.getRemark() == null) {
          stmt.ʾˉ(5);
        } else {
          stmt.ʻʼ(5, value.getRemark());
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToLong(value.getCreatedTime());
        if (_tmp_1 == null) {
          stmt.ʾˉ(6);
        } else {
          stmt.ʼˏ(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToLong(value.getUpdatedTime());
        if (_tmp_2 == null) {
          stmt.ʾˉ(7);
        } else {
          stmt.ʼˏ(7, _tmp_2);
        }
      }
    };
    // This delete has no placeholders, so the statement is used without binding anything.
    this.__preparedStmtOfDeleteAll = new u640u640_2(__db) {
      @Override
      public String ʾ() {
        final String _query = "DELETE FROM UserMessageVo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UserMessageVo> messages) {
    __db.ʼ();
    __db.ʽ();
    try {
      // The whole list shares one ʽ to ᐧᐧ bracket. If any element throws, ᐧᐧ is skipped for every
      // element.
      __insertionAdapterOfUserMessageVo.ˉ(messages);
      __db.ᐧᐧ();
    } finally {
      __db.ˊ();
    }
  }

  @Override
  public void deleteAll() {
    __db.ʼ();
    // The statement obtained here is passed back through ˆ in finally, after ˊ, whether or not
    // execution throws.
    final u2beu1d54.u2c9_2 _stmt = __preparedStmtOfDeleteAll.ʻ();
    __db.ʽ();
    try {
      _stmt.ʻˉ();
      __db.ᐧᐧ();
    } finally {
      __db.ˊ();
      __preparedStmtOfDeleteAll.ˆ(_stmt);
    }
  }

  @Override
  public List<UserMessageVo> getAll() {
    final String _sql = "SELECT * FROM UserMessageVo";
    final u2beu2d1.u2bdu2bd_2 _statement = u2beu2d1.u2bdu2bd_2.ʾ(_sql, 0);
    __db.ʼ();
    final Cursor _cursor = u2beu674.u2bd_2.ʾ(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = u2beu674.u2bc_2.ʽ(_cursor, "content");
      final int _cursorIndexOfRead = u2beu674.u2bc_2.ʽ(_cursor, "read");
      final int _cursorIndexOfLocalId = u2beu674.u2bc_2.ʽ(_cursor, "localId");
      final int _cursorIndexOfId = u2beu674.u2bc_2.ʽ(_cursor, "id");
      final int _cursorIndexOfRemark = u2beu674.u2bc_2.ʽ(_cursor, "remark");
      final int _cursorIndexOfCreatedTime = u2beu674.u2bc_2.ʽ(_cursor, "createdTime");
      final int _cursorIndexOfUpdatedTime = u2beu674.u2bc_2.ʽ(_cursor, "updatedTime");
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
        // Any nonzero stored value reads back as true, for example 2 becomes true. Only 0 is
        // false, and NULL stays null.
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
      _cursor.close();
      _statement.release();
    }
  }
}
