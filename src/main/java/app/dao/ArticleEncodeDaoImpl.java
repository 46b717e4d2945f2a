package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drarebex.leafnote.model.ArticleEncode;

import u2beu2d1.u640u640_2;

public final class ArticleEncodeDaoImpl implements ArticleEncodeDao {
  public final u2beu2d1.u1427u1427_2 __db;

  public final u2beu2d1.u2cb_2<ArticleEncode> __insertionAdapterOfArticleEncode;

  public final u2beu2d1.u640u640_2 __preparedStmtOfUpdateEncode;

  public ArticleEncodeDaoImpl(u2beu2d1.u1427u1427_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleEncode = new u2beu2d1.u2cb_2<ArticleEncode>(__db) {
      @Override
      public String ʾ() {
        // Unlike NoteReviewStats, id is inserted as given: 0 stays 0, and only a null id is bound
        // as NULL.
        String query = "INSERT OR ABORT INTO `ArticleEncode` (`id`,`path`,`encode`) VALUES (?,?,?)";
        return query;
      }

      @Override
      public void ˈ(u2beu1d54.u2c9_2 statement, ArticleEncode value) {
        // id is a nullable Long here, so NULL is bound when it is unset.
        if (value.getId() == null) {
          statement.ʾˉ(1);
        } else {
          statement.ʼˏ(1, value.getId());
        }

        if (value.getPath() == null) {
          statement.ʾˉ(2);
        } else {
          statement.ʻʼ(2, value.getPath());
        }

        if (value.getEncode() == null) {
          statement.ʾˉ(3);
        } else {
          statement.ʻʼ(3, value.getEncode());
        }

      }
    };

    this.__preparedStmtOfUpdateEncode = new u640u640_2(__db) {
      @Override
      public String ʾ() {
        String query = "UPDATE ArticleEncode SET encode = ? WHERE path = ?";
        return query;
      }
    };
  }

  @Override
  public List<ArticleEncode> get(final String path) {
    // Highest id first, so the first element is the row with the largest id for this path.
    String _sql = "SELECT * FROM ArticleEncode WHERE path = ? ORDER BY id DESC";
    u2beu2d1.u2bdu2bd_2 _statement = u2beu2d1.u2bdu2bd_2.ʾ(_sql, 1);
    if (path == null) {
      _statement.ʾˉ(1);
    } else {
      _statement.ʻʼ(1, path);
    }

    this.__db.ʼ();
    Cursor _cursor = u2beu674.u2bd_2.ʾ(this.__db, _statement, false, null);

    List<ArticleEncode> list;
    try {
      int _cursorIndexOfId = u2beu674.u2bc_2.ʽ(_cursor, "id");
      int _cursorIndexOfPath = u2beu674.u2bc_2.ʽ(_cursor, "path");
      int _cursorIndexOfEncode = u2beu674.u2bc_2.ʽ(_cursor, "encode");
      List<ArticleEncode> _result = new ArrayList<>(_cursor.getCount());

      while(_cursor.moveToNext()) {
        ArticleEncode _item = new ArticleEncode();
        // The isNull check keeps a NULL id as null instead of reading it as a number.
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
    this.__db.ʼ();
    this.__db.ʽ();

    try {
      this.__insertionAdapterOfArticleEncode.ˊ(articleEncode);
      this.__db.ᐧᐧ();
    } finally {
      this.__db.ˊ();
    }
  }

  @Override
  public List<ArticleEncode> getByPaths(final List<String> paths) {
    StringBuilder _stringBuilder = u2beu674.u2c8_2.ʽ();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Rows for all given paths are mixed together and ordered by id only, not grouped by path.
    _stringBuilder.append(" FROM ArticleEncode WHERE path In (");
    int _inputSize = paths.size();
    u2beu674.u2c8_2.ʻ(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY id DESC");
    String _sql = _stringBuilder.toString();
    u2beu2d1.u2bdu2bd_2 _statement = u2beu2d1.u2bdu2bd_2.ʾ(_sql, _inputSize);
    int _argIndex = 1;

    String item;
    for(Iterator<String> iterator = paths.iterator(); iterator.hasNext(); ++_argIndex) {
      item = iterator.next();
      // A null path is bound as NULL, which matches no row inside an IN list.
      if (item == null) {
        _statement.ʾˉ(_argIndex);
      } else {
        _statement.ʻʼ(_argIndex, item);
      }
    }

    this.__db.ʼ();
    Cursor _cursor = u2beu674.u2bd_2.ʾ(this.__db, _statement, false, null);

    List<ArticleEncode> list;
    try {
      int _cursorIndexOfId = u2beu674.u2bc_2.ʽ(_cursor, "id");
      int _cursorIndexOfPath = u2beu674.u2bc_2.ʽ(_cursor, "path");
      int _cursorIndexOfEncode = u2beu674.u2bc_2.ʽ(_cursor, "encode");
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
    this.__db.ʼ();
    u2beu1d54.u2c9_2 _stmt = this.__preparedStmtOfUpdateEncode.ʻ();
    // Parameter 1 is encode and parameter 2 is path. This follows the SQL order, not the method's
    // argument order.
    if (encoding == null) {
      _stmt.ʾˉ(1);
    } else {
      _stmt.ʻʼ(1, encoding);
    }

    if (path == null) {
      _stmt.ʾˉ(2);
    } else {
      _stmt.ʻʼ(2, path);
    }

    this.__db.ʽ();

    try {
      _stmt.ʻˉ();
      // Skipped when the update throws. The finally still runs __db.ˊ() and hands _stmt back.
      this.__db.ᐧᐧ();
    } finally {
      this.__db.ˊ();
      this.__preparedStmtOfUpdateEncode.ˆ(_stmt);
    }

  }
}
