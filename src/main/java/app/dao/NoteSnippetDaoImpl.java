package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.model.NoteSnippet;

import u2beu1d54.u2c9_2;
import u2beu2d1.u1427u1427_2;
import u2beu2d1.u2bdu2bd_2;
import u2beu2d1.u2ca_2;
import u2beu2d1.u2cb_2;
import u2beu2d1.u640u640_2;
import u2beu674.u2bc_2;
import u2beu674.u2bd_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteSnippetDaoImpl implements NoteSnippetDao {
    public final u1427u1427_2 __db;
    public final u2cb_2<NoteSnippet> __insertionAdapterOfNoteSnippet;
    public final u2ca_2<NoteSnippet> __updateAdapterOfNoteSnippet;
    public final TypeConverters dateConverter__ = new TypeConverters();

    public final u640u640_2 __preparedStmtOfDeleteById;

    public NoteSnippetDaoImpl(u1427u1427_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoteSnippet = new u2cb_2<NoteSnippet>(__db) {
            @Override
            public String ʾ() {
                // nullif turns a bound id of 0 into NULL. An unsaved snippet with id 0 is
                // therefore inserted without an explicit id, and the table's own key rules decide
                // the stored id.
                return "INSERT OR ABORT INTO `NoteSnippet` (`id`,`content`,`position`,`createdTime`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void ˈ(u2c9_2 stmt, NoteSnippet value) {
                stmt.ʼˏ(1, value.getId());
                if (value.getContent() == null) {
                    stmt.ʾˉ(2);
                } else {
                    stmt.ʻʼ(2, value.getContent());
                }
                stmt.ʼˏ(3, value.getPosition());
                //noinspection ConstantConditions
                final Long createdTime = dateConverter__.dateToLong(value.getCreatedTime());
                if (createdTime == null) {
                    stmt.ʾˉ(4);
                } else {
                    stmt.ʼˏ(4, createdTime);
                }
            }
        };
        this.__updateAdapterOfNoteSnippet = new u2ca_2<NoteSnippet>(__db) {
            @Override
            public String ʾ() {
                // The id is bound both in SET and in WHERE, so this rewrites the row whose id
                // equals the snippet's id. It cannot be used to move a row to a new id.
                return "UPDATE OR ABORT `NoteSnippet` SET `id` = ?,`content` = ?,`position` = ?,`createdTime` = ? WHERE `id` = ?";
            }

            @Override
            public void ˈ(u2c9_2 stmt, NoteSnippet value) {
                stmt.ʼˏ(1, value.getId());
                if (value.getContent() == null) {
                    stmt.ʾˉ(2);
                } else {
                    stmt.ʻʼ(2, value.getContent());
                }
                stmt.ʼˏ(3, value.getPosition());
                //noinspection ConstantConditions
                final Long createdTime = dateConverter__.dateToLong(value.getCreatedTime());
                if (createdTime == null) {
                    stmt.ʾˉ(4);
                } else {
                    stmt.ʼˏ(4, createdTime);
                }
                // Same value as parameter 1. If no row has this id, nothing is updated.
                stmt.ʼˏ(5, value.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new u640u640_2(__db) {
            @Override
            public String ʾ() {
                return "DELETE FROM NoteSnippet WHERE id = ?";
            }
        };
    }

    @Override
    public void update(final NoteSnippet snippet) {
        this.__db.ʼ();
        this.__db.ʽ();
        try {
            this.__updateAdapterOfNoteSnippet.ˉ(snippet);
            this.__db.ᐧᐧ();
        } finally {
            this.__db.ˊ();
        }
    }

    @Override
    public List<NoteSnippet> getAll() {
        // Lower positions come first. Snippets sharing a position are ordered newest createdTime
        // first.
        final String _sql = "SELECT * FROM NoteSnippet ORDER BY position ASC, createdTime DESC";
        final u2bdu2bd_2 _statement = u2bdu2bd_2.ʾ(_sql, 0);
        this.__db.ʼ();
        final Cursor _cursor = u2bd_2.ʾ(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = u2bc_2.ʽ(_cursor, "id");
            final int _cursorIndexOfContent = u2bc_2.ʽ(_cursor, "content");
            final int _cursorIndexOfPosition = u2bc_2.ʽ(_cursor, "position");
            final int _cursorIndexOfCreatedTime = u2bc_2.ʽ(_cursor, "createdTime");
            // The list is presized to the row count, so no growth happens inside the loop.
            final List<NoteSnippet> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteSnippet _item;
                _item = new NoteSnippet();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final Long _tmp;
                // A NULL createdTime column is passed on as null rather than read as 0.
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedTime);
                }
                final Date _tmpCreatedTime;
                _tmpCreatedTime = dateConverter__.longToDate(_tmp);
                _item.setCreatedTime(_tmpCreatedTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Integer getMaxPosition() {
        final String _sql = "SELECT MAX(position) FROM NoteSnippet";
        final u2bdu2bd_2 _statement = u2bdu2bd_2.ʾ(_sql, 0);
        this.__db.ʼ();
        final Cursor _cursor = u2bd_2.ʾ(this.__db, _statement, false, null);
        try {
            final Integer _result;
            // MAX over an empty table still yields one row, holding NULL. Callers must therefore
            // expect a null result, not 0, when no snippet exists.
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteById(final long id) {
        this.__db.ʼ();
        // The statement is taken from __preparedStmtOfDeleteById and always handed back through ˆ
        // in the finally block, even if executing it throws. Deleting an id that does not exist
        // changes no rows.
        final u2c9_2 _stmt = this.__preparedStmtOfDeleteById.ʻ();
        int _argIndex = 1;
        _stmt.ʼˏ(_argIndex, id);
        this.__db.ʽ();
        try {
            _stmt.ʻˉ();
            this.__db.ᐧᐧ();
        } finally {
            this.__db.ˊ();
            this.__preparedStmtOfDeleteById.ˆ(_stmt);
        }
    }

    @Override
    public long insert(final NoteSnippet snippet) {
        this.__db.ʼ();
        this.__db.ʽ();
        try {
            // OR ABORT makes a constraint conflict throw. In that case ᐧᐧ is skipped and nothing
            // is returned.
            final long _result = this.__insertionAdapterOfNoteSnippet.ˎ(snippet);
            this.__db.ᐧᐧ();
            return _result;
        } finally {
            this.__db.ˊ();
        }
    }
}
