package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drarebex.leafnote.model.NoteReviewStats;

import u2beu2d1.u640u640_2;

/**
 * Maps NoteReviewStats rows to and from SQL by hand. Every column name here must match the table
 * schema exactly.
 */
public final class NoteReviewStatsDaoImpl implements NoteReviewStatsDao {
  public final u2beu2d1.u1427u1427_2 __db;

  public final u2beu2d1.u2cb_2<NoteReviewStats> __insertionAdapterOfNoteReviewStats;

  public final u2beu2d1.u2ca_2<NoteReviewStats> __updateAdapterOfNoteReviewStats;

  public final u2beu2d1.u640u640_2 __preparedStmtOfDeleteByRp;

  public NoteReviewStatsDaoImpl(u2beu2d1.u1427u1427_2 __db) {
    this.__db = __db;
    // Statement for insert(). Its placeholder order must match the bind indexes in ˈ below.
    this.__insertionAdapterOfNoteReviewStats = new u2beu2d1.u2cb_2<NoteReviewStats>(__db) {
      @Override
      public String ʾ() {
        // nullif(?, 0) binds an id of 0 as NULL, while any other id, such as 7, is written as
        // given. OR ABORT makes a constraint conflict fail this statement.
        return "INSERT OR ABORT INTO `NoteReviewStats` (`id`,`rp`,`lastViewedTime`,`totalViewDuration`,`viewCount`,`reviewCount`,`lastReviewedTime`,`wordCount`,`editedCount`,`lastEditedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void ˈ(u2beu1d54.u2c9_2 statement, NoteReviewStats value) {
        statement.ʼˏ(1, value.getId());
        // rp is the only field that may be bound as NULL. Every other field is bound directly as a
        // number.
        if (value.getRp() == null){
          statement.ʾˉ(2);
        }else{
          statement.ʻʼ(2, value.getRp());
        }
        statement.ʼˏ(3, value.getLastViewedTime());
        statement.ʼˏ(4, value.getTotalViewDuration());
        statement.ʼˏ(5, value.getViewCount());
        statement.ʼˏ(6, value.getReviewCount());
        statement.ʼˏ(7, value.getLastReviewedTime());
        statement.ʼˏ(8, value.getWordCount());
        statement.ʼˏ(9, value.getEditedCount());
        statement.ʼˏ(10, value.getLastEditedTime());
      }
    };

    // Statement for update(). The row is matched by id, so an object whose id has no row changes
    // nothing.
    this.__updateAdapterOfNoteReviewStats = new u2beu2d1.u2ca_2<NoteReviewStats>(__db) {
      @Override
      public String ʾ() {
        return "UPDATE OR ABORT `NoteReviewStats` SET `id` = ?,`rp` = ?,`lastViewedTime` = ?,`totalViewDuration` = ?,`viewCount` = ?,`reviewCount` = ?,`lastReviewedTime` = ?,`wordCount` = ?,`editedCount` = ?,`lastEditedTime` = ? WHERE `id` = ?";
      }

      @Override
      public void ˈ(u2beu1d54.u2c9_2 statement, NoteReviewStats value) {
        statement.ʼˏ(1, value.getId());
        if (value.getRp() == null){
          statement.ʾˉ(2);
        }else{
          statement.ʻʼ(2, value.getRp());
        }
        statement.ʼˏ(3, value.getLastViewedTime());
        statement.ʼˏ(4, value.getTotalViewDuration());
        statement.ʼˏ(5, value.getViewCount());
        statement.ʼˏ(6, value.getReviewCount());
        statement.ʼˏ(7, value.getLastReviewedTime());
        statement.ʼˏ(8, value.getWordCount());
        statement.ʼˏ(9, value.getEditedCount());
        statement.ʼˏ(10, value.getLastEditedTime());
        // Index 11 feeds the WHERE id. Since it gets the same value as index 1, the id column
        // keeps its value.
        statement.ʼˏ(11, value.getId());
      }
    };

    // One reusable delete statement. deleteByRp binds its single parameter on each call.
    this.__preparedStmtOfDeleteByRp = new u640u640_2(__db) {
      @Override
      public String ʾ() {
        String query = "DELETE FROM NoteReviewStats WHERE rp = ?";
        return query;
      }
    };
  }

  @Override
  public long insert(final NoteReviewStats stats) {
    this.__db.ʼ();
    this.__db.ʽ();

    long result;
    try {
      long id = this.__insertionAdapterOfNoteReviewStats.ˎ(stats);
      // Reached only if the insert did not throw. The finally still runs __db.ˊ() when it does
      // throw.
      this.__db.ᐧᐧ();
      result = id;
    } finally {
      this.__db.ˊ();
    }
    return result;
  }

  @Override
  public List<NoteReviewStats> getAll() {
    // Highest lastViewedTime first. Rows with equal times come back in no set order.
    String _sql = "SELECT * FROM NoteReviewStats ORDER BY lastViewedTime DESC";
    u2beu2d1.u2bdu2bd_2 _statement = u2beu2d1.u2bdu2bd_2.ʾ(_sql, 0);
    this.__db.ʼ();
    Cursor _cursor = u2beu674.u2bd_2.ʾ(this.__db, _statement, false, null);

    List<NoteReviewStats> list;
    try {
      // Column positions are looked up by name once before the loop, so the column order of SELECT
      // * does not matter.
      int _cursorIndexOfId = u2beu674.u2bc_2.ʽ(_cursor, "id");
      int _cursorIndexOfRp = u2beu674.u2bc_2.ʽ(_cursor, "rp");
      int _cursorIndexOfLastViewedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastViewedTime");
      int _cursorIndexOfTotalViewDuration = u2beu674.u2bc_2.ʽ(_cursor, "totalViewDuration");
      int _cursorIndexOfViewCount = u2beu674.u2bc_2.ʽ(_cursor, "viewCount");
      int _cursorIndexOfReviewCount = u2beu674.u2bc_2.ʽ(_cursor, "reviewCount");
      int _cursorIndexOfLastReviewedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastReviewedTime");
      int _cursorIndexOfWordCount = u2beu674.u2bc_2.ʽ(_cursor, "wordCount");
      int _cursorIndexOfEditedCount = u2beu674.u2bc_2.ʽ(_cursor, "editedCount");
      int _cursorIndexOfLastEditedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastEditedTime");
      // Sized from the row count. An empty table gives an empty list, never null.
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
      // Runs even if mapping a row throws, so the cursor and statement are always closed.
      _cursor.close();
      _statement.release();
    }

    return list;
  }

  @Override
  public List<NoteReviewStats> getByRps(final List<String> rps) {
    StringBuilder _stringBuilder = u2beu674.u2c8_2.ʽ();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM NoteReviewStats WHERE rp IN (");
    // Needs one bind argument per list element. The loop binds indexes 1 through _inputSize in
    // list order, so the SQL must hold exactly that many placeholders.
    int _inputSize = rps.size();
    u2beu674.u2c8_2.ʻ(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    u2beu2d1.u2bdu2bd_2 _statement = u2beu2d1.u2bdu2bd_2.ʾ(_sql, _inputSize);
    int _argIndex = 1;

    String item;
    for (Iterator<String> iterator = rps.iterator(); iterator.hasNext(); ++_argIndex) {
      item = iterator.next();
      // A null element is bound as NULL. In SQL, rp IN (NULL) matches no row, so it adds nothing
      // to the result.
      if (item == null) {
        _statement.ʾˉ(_argIndex);
      } else {
        _statement.ʻʼ(_argIndex, item);
      }
    }

    this.__db.ʼ();
    Cursor _cursor = u2beu674.u2bd_2.ʾ(this.__db, _statement, false, null);

    List<NoteReviewStats> list;
    try {
      int _cursorIndexOfId = u2beu674.u2bc_2.ʽ(_cursor, "id");
      int _cursorIndexOfRp = u2beu674.u2bc_2.ʽ(_cursor, "rp");
      int _cursorIndexOfLastViewedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastViewedTime");
      int _cursorIndexOfTotalViewDuration = u2beu674.u2bc_2.ʽ(_cursor, "totalViewDuration");
      int _cursorIndexOfViewCount = u2beu674.u2bc_2.ʽ(_cursor, "viewCount");
      int _cursorIndexOfReviewCount = u2beu674.u2bc_2.ʽ(_cursor, "reviewCount");
      int _cursorIndexOfLastReviewedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastReviewedTime");
      int _cursorIndexOfWordCount = u2beu674.u2bc_2.ʽ(_cursor, "wordCount");
      int _cursorIndexOfEditedCount = u2beu674.u2bc_2.ʽ(_cursor, "editedCount");
      int _cursorIndexOfLastEditedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastEditedTime");
      // There is no ORDER BY, so rows come back in no set order. Duplicate values in rps do not
      // duplicate rows.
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
    this.__db.ʼ();
    u2beu1d54.u2c9_2 _stmt = this.__preparedStmtOfDeleteByRp.ʻ();
    // rp = NULL is never true in SQL, so a null rp deletes nothing.
    if (rp == null) {
      _stmt.ʾˉ(1);
    }else{
      _stmt.ʻʼ(1, rp);
    }

    this.__db.ʽ();

    try {
      _stmt.ʻˉ();
      // Skipped if the delete throws. The finally still runs __db.ˊ() and hands _stmt back to
      // __preparedStmtOfDeleteByRp.
      this.__db.ᐧᐧ();
    } finally {
      this.__db.ˊ();
      this.__preparedStmtOfDeleteByRp.ˆ(_stmt);
    }
  }

  @Override
  public void update(final NoteReviewStats stats) {
    this.__db.ʼ();
    this.__db.ʽ();

    try {
      this.__updateAdapterOfNoteReviewStats.ˉ(stats);
      // Reached only if the update did not throw. __db.ˊ() in the finally runs either way.
      this.__db.ᐧᐧ();
    } finally {
      this.__db.ˊ();
    }
  }

  @Override
  public NoteReviewStats getByRp(final String rp) {
    String _sql = "SELECT * FROM NoteReviewStats WHERE rp = ?";
    u2beu2d1.u2bdu2bd_2 _statement = u2beu2d1.u2bdu2bd_2.ʾ(_sql, 1);
    // A null rp never matches, so the method then returns null.
    if (rp == null) {
      _statement.ʾˉ(1);
    } else {
      _statement.ʻʼ(1, rp);
    }

    this.__db.ʼ();
    u2beu2d1.u1427u1427_2 db = this.__db;

    NoteReviewStats result;
    Cursor _cursor = u2beu674.u2bd_2.ʾ(db, _statement, false, null);

    try {
      int _cursorIndexOfId = u2beu674.u2bc_2.ʽ(_cursor, "id");
      int _cursorIndexOfRp = u2beu674.u2bc_2.ʽ(_cursor, "rp");
      int _cursorIndexOfLastViewedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastViewedTime");
      int _cursorIndexOfTotalViewDuration = u2beu674.u2bc_2.ʽ(_cursor, "totalViewDuration");
      int _cursorIndexOfViewCount = u2beu674.u2bc_2.ʽ(_cursor, "viewCount");
      int _cursorIndexOfReviewCount = u2beu674.u2bc_2.ʽ(_cursor, "reviewCount");
      int _cursorIndexOfLastReviewedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastReviewedTime");
      int _cursorIndexOfWordCount = u2beu674.u2bc_2.ʽ(_cursor, "wordCount");
      int _cursorIndexOfEditedCount = u2beu674.u2bc_2.ʽ(_cursor, "editedCount");
      int _cursorIndexOfLastEditedTime = u2beu674.u2bc_2.ʽ(_cursor, "lastEditedTime");
      NoteReviewStats _result;
      // Only the first row is mapped. With no ORDER BY, which row wins is not fixed when several
      // share an rp.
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
        // No matching row gives null, not an empty object.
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
