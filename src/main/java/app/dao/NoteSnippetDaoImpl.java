/*
 * Stores and reads NoteSnippet rows through a Room database: insert returning the new row id,
 * update by id, delete by id, every row in display order, and the largest position. Writes open a
 * transaction on __db and run either an entity adapter or the shared DELETE statement. Reads
 * acquire a RoomSQLiteQuery, run it through DBUtil and copy each cursor row into a new
 * NoteSnippet. Dates cross the database boundary as longs through the single dateConverter__
 * instance, which is used both when binding and when reading.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.model.NoteSnippet;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Every public method calls __db.assertNotSuspendingTransaction before touching the database.
 * Every cursor and acquired query or statement is closed or released in a finally block, so an
 * exception from SQLite leaves none of them held.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteSnippetDaoImpl implements NoteSnippetDao {
    public final RoomDatabase __db;
    // Builds and binds the INSERT used by insert(); the bind slots must follow the column order
    // id, content, position, createdTime in createQuery.
    public final EntityInsertionAdapter<NoteSnippet> __insertionAdapterOfNoteSnippet;
    // Builds and binds the UPDATE used by update(); it binds all four columns and then the id
    // again for the WHERE clause.
    public final EntityDeletionOrUpdateAdapter<NoteSnippet> __updateAdapterOfNoteSnippet;
    // Converts Date to Long and back, shared by both adapters and getAll, so createdTime is
    // written and read in the same long form.
    public final TypeConverters dateConverter__ = new TypeConverters();

    // Reusable DELETE statement; deleteById borrows it with acquire and must hand it back with
    // release.
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public NoteSnippetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoteSnippet = new EntityInsertionAdapter<NoteSnippet>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL while e.g. id 42 is stored as 42; when
                // id is the integer primary key SQLite then picks the id itself.
                return "INSERT OR ABORT INTO `NoteSnippet` (`id`,`content`,`position`,`createdTime`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteSnippet value) {
                stmt.bindLong(1, value.getId());
                // Null content is bound as SQL NULL because bindString needs a non-null value.
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                stmt.bindLong(3, value.getPosition());
                //noinspection ConstantConditions
                final Long createdTime = dateConverter__.dateToLong(value.getCreatedTime());
                // The converter can hand back null for a missing Date, and that null is bound as
                // NULL in slot 4.
                if (createdTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, createdTime);
                }
            }
        };
        this.__updateAdapterOfNoteSnippet = new EntityDeletionOrUpdateAdapter<NoteSnippet>(__db) {
            @Override
            public String createQuery() {
                // The id is bound twice: slot 1 rewrites it to the same value and slot 5 selects
                // the row, so a snippet whose id matches no row changes nothing.
                return "UPDATE OR ABORT `NoteSnippet` SET `id` = ?,`content` = ?,`position` = ?,`createdTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteSnippet value) {
                stmt.bindLong(1, value.getId());
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                stmt.bindLong(3, value.getPosition());
                //noinspection ConstantConditions
                final Long createdTime = dateConverter__.dateToLong(value.getCreatedTime());
                if (createdTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, createdTime);
                }
                stmt.bindLong(5, value.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM NoteSnippet WHERE id = ?";
            }
        };
    }

    @Override
    public void update(final NoteSnippet snippet) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE for this one snippet; OR ABORT makes a constraint conflict
            // throw, which skips setTransactionSuccessful so endTransaction rolls the work back.
            this.__updateAdapterOfNoteSnippet.handle(snippet);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<NoteSnippet> getAll() {
        // Sorted by position ascending, with ties showing the newest createdTime first; e.g.
        // positions 2, 1 and 1 with times 9 and 5 at position 1 come out as (1,9), (1,5), (2,…).
        final String _sql = "SELECT * FROM NoteSnippet ORDER BY position ASC, createdTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name and reused for every row; a missing column
            // throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            // Presized to the row count; an empty table gives an empty list, never null.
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
                // createdTime is checked for NULL before getLong, so a NULL column reaches
                // longToDate as a null Long rather than as a number.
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
        // MAX over an empty table still returns one row holding NULL, which the isNull branch maps
        // to null, and no row at all also gives null; e.g. positions 0, 3 and 7 give 7.
        final String _sql = "SELECT MAX(position) FROM NoteSnippet";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final Integer _result;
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
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken from __preparedStmtOfDeleteById and always handed back through release
        // in the finally block, even if executing it throws. Deleting an id that does not exist
        // changes no rows.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public long insert(final NoteSnippet snippet) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // OR ABORT makes a constraint conflict throw. In that case setTransactionSuccessful is skipped and nothing
            // is returned.
            final long _result = this.__insertionAdapterOfNoteSnippet.insertAndReturnId(snippet);
            this.__db.setTransactionSuccessful();
            // The value returned is the row id that insertAndReturnId reports for the new row.
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
