/*
 * Implements ArticleEncodeDao on a RoomDatabase with its SQL written out. Each call first asserts
 * it is not inside a suspending transaction. Reads then run a pooled RoomSQLiteQuery and copy the
 * cursor rows into new ArticleEncode objects. Writes run inside a transaction of their own. The
 * insert adapter and the shared UPDATE statement are built once in the constructor and reused by
 * every call, so each use releases what it acquired.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drarebex.leafnote.model.ArticleEncode;

import androidx.room.SharedSQLiteStatement;

public final class ArticleEncodeDaoImpl implements ArticleEncodeDao {
  /**
   * Every query, adapter and transaction of this object runs against this one database.
   */
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<ArticleEncode> __insertionAdapterOfArticleEncode;

  /**
   * One compiled UPDATE shared by all updateEncode calls; updateEncode pairs each acquire with a
   * release in its finally.
   */
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateEncode;

  public ArticleEncodeDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleEncode = new androidx.room.EntityInsertionAdapter<ArticleEncode>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a conflicting row, such as a repeated id, throw instead of
        // replacing the stored row.
        String query = "INSERT OR ABORT INTO `ArticleEncode` (`id`,`path`,`encode`) VALUES (?,?,?)";
        return query;
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ArticleEncode value) {
        // Indexes 1, 2 and 3 follow the id, path, encode column list above; each null field binds
        // SQL NULL rather than calling the typed binder.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }

        if (value.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPath());
        }

        if (value.getEncode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getEncode());
        }

      }
    };

    this.__preparedStmtOfUpdateEncode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new encode and parameter 2 is the path, which is the reverse of
        // updateEncode's argument order, so that method binds encoding first.
        String query = "UPDATE ArticleEncode SET encode = ? WHERE path = ?";
        return query;
      }
    };
  }

  @Override
  public List<ArticleEncode> get(final String path) {
    String _sql = "SELECT * FROM ArticleEncode WHERE path = ? ORDER BY id DESC";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null path binds NULL, and path = NULL is never true in SQL, so the result is then an empty
    // list.
    if (path == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, path);
    }

    this.__db.assertNotSuspendingTransaction();
    // false means the cursor is not copied first and null means no cancellation signal; the
    // finally must close the cursor and return _statement to its pool.
    Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

    List<ArticleEncode> list;
    try {
      // Column indexes are looked up by name once, so the loop does not depend on the column order
      // of SELECT *; a missing column throws before any row is read.
      int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      int _cursorIndexOfEncode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encode");
      // getCount only sizes the list; with no matching rows the method returns an empty list, not
      // null.
      List<ArticleEncode> _result = new ArrayList<>(_cursor.getCount());

      while(_cursor.moveToNext()) {
        ArticleEncode _item = new ArticleEncode();
        // A NULL id column becomes a null Long rather than 0, so a row with no id stays distinct
        // from one with id 0.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setEncode(_cursor.getString(_cursorIndexOfEncode));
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
  public void insert(final ArticleEncode articleEncode) {
    this.__db.assertNotSuspendingTransaction();
    // The insert has its own transaction; if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    this.__db.beginTransaction();

    try {
      this.__insertionAdapterOfArticleEncode.insert(articleEncode);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<ArticleEncode> getByPaths(final List<String> paths) {
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ArticleEncode WHERE path In (");
    int _inputSize = paths.size();
    // Adds one ? per list entry: two paths give IN (?,?), bound at indexes 1 and 2 below. The
    // order of the list does not change the result order, which ORDER BY id DESC sets.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY id DESC");
    String _sql = _stringBuilder.toString();
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;

    String item;
    // _argIndex starts at 1 and advances with the iterator, keeping each path on its own
    // placeholder; a null entry binds NULL, which the IN test never matches.
    for(Iterator<String> iterator = paths.iterator(); iterator.hasNext(); ++_argIndex) {
      item = iterator.next();
      if (item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, item);
      }
    }

    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

    List<ArticleEncode> list;
    try {
      int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      int _cursorIndexOfEncode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encode");
      List<ArticleEncode> _result = new ArrayList<>(_cursor.getCount());

      while(_cursor.moveToNext()) {
        ArticleEncode _item = new ArticleEncode();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setEncode(_cursor.getString(_cursorIndexOfEncode));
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
  public void updateEncode(final String path, final String encoding) {
    this.__db.assertNotSuspendingTransaction();
    androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateEncode.acquire();
    if (encoding == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, encoding);
    }

    if (path == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, path);
    }

    this.__db.beginTransaction();

    try {
      _stmt.executeUpdateDelete();
      // Skipped when the update throws. The finally still runs __db.endTransaction() and hands _stmt back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateEncode.release(_stmt);
    }

  }
}
