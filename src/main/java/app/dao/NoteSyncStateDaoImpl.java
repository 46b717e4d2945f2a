/*
 * Keeps NoteSyncState rows in a Room database, each holding a path, a last sync time, a last
 * modification time and a nullable disabled flag. Inserts and full-row updates go through entity
 * adapters, and enabling or disabling by path goes through two reusable prepared statements; each
 * write runs in its own transaction on __db. The three queries bind their arguments into a
 * RoomSQLiteQuery, run it through DBUtil and turn each cursor row into a new NoteSyncState using
 * the same null-preserving mapping. Dates are stored as longs through dateConverter__, and the
 * Boolean disabled is stored as NULL, 0 or 1.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.converter.TypeConverters;
import me.drarebex.leafnote.model.NoteSyncState;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Every method calls assertNotSuspendingTransaction before using __db. Every cursor, query and
 * acquired statement is closed or released in finally, so an exception from SQLite leaves none of
 * them held.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteSyncStateDaoImpl implements NoteSyncStateDao {
    public final RoomDatabase __db;
    // Builds the INSERT used by insert(); the bind order must follow the column list id, path,
    // lastSync, lastModified, disabled.
    public final EntityInsertionAdapter<NoteSyncState> __insertionAdapterOfNoteSyncState;
    // Builds the UPDATE used by update(); it binds all five columns and then the id again as slot
    // 6 for the WHERE clause.
    public final EntityDeletionOrUpdateAdapter<NoteSyncState> __updateAdapterOfNoteSyncState;
    // One converter serves both adapters and all three queries, so lastSync and lastModified are
    // written and read in the same long form.
    public final TypeConverters dateConverter__ = new TypeConverters();

    // Reusable UPDATE that sets disabled = 1 for a path; disableByPath borrows it with acquire and
    // returns it with release.
    public final SharedSQLiteStatement __preparedStmtOfDisableByPath;

    // Reusable UPDATE that sets disabled = 0 for a path, borrowed and returned the same way by
    // enableByPath.
    public final SharedSQLiteStatement __preparedStmtOfEnableByPath;

    public NoteSyncStateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoteSyncState = new EntityInsertionAdapter<NoteSyncState>(__db) {
            @Override
            public String createQuery() {
                // The id is bound exactly as given, as NULL when getId() is null; OR ABORT makes a
                // constraint conflict throw.
                return "INSERT OR ABORT INTO `NoteSyncState` (`id`,`path`,`lastSync`,`lastModified`,`disabled`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteSyncState value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPath());
                }
                //noinspection ConstantConditions
                final Long lastSync = dateConverter__.dateToLong(value.getLastSync());
                if (lastSync == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, lastSync);
                }
                //noinspection ConstantConditions
                final Long lastModified = dateConverter__.dateToLong(value.getLastModified());
                if (lastModified == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, lastModified);
                }
                // disabled is a nullable Boolean: null stays NULL, true becomes 1 and false
                // becomes 0, so all three states survive a round trip through findByPath.
                final Integer _tmp;
                if (value.getDisabled() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getDisabled() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
            }
        };
        this.__updateAdapterOfNoteSyncState = new EntityDeletionOrUpdateAdapter<NoteSyncState>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause takes the id bound in slot 6; when getId() is null that slot is
                // NULL, and id = NULL is never true in SQL, so no row is updated.
                return "UPDATE OR ABORT `NoteSyncState` SET `id` = ?,`path` = ?,`lastSync` = ?,`lastModified` = ?,`disabled` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteSyncState value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPath());
                }
                //noinspection ConstantConditions
                final Long lastSync = dateConverter__.dateToLong(value.getLastSync());
                if (lastSync == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, lastSync);
                }
                //noinspection ConstantConditions
                final Long lastModified = dateConverter__.dateToLong(value.getLastModified());
                if (lastModified == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, lastModified);
                }
                final Integer _tmp;
                if (value.getDisabled() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getDisabled() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getId());
                }
            }
        };
        this.__preparedStmtOfDisableByPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets the flag on every row with exactly this path; a path with no row changes
                // nothing.
                return "UPDATE NoteSyncState SET disabled = 1 WHERE path = ?";
            }
        };
        this.__preparedStmtOfEnableByPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the flag to 0 rather than NULL; both 0 and NULL count as enabled in
                // findModifiedByPath and findEnabledByPaths.
                return "UPDATE NoteSyncState SET disabled = 0 WHERE path = ?";
            }
        };
    }

    @Override
    public NoteSyncState findByPath(final String path) {
        final String _sql = "SELECT * FROM NoteSyncState WHERE path = ?";
        // One argument slot for the path; a null path binds NULL, and path = NULL matches no row,
        // so findByPath(null) returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
            final NoteSyncState _result;
            // Only the first matching row is read and no row gives null; if several rows share a
            // path, the query has no ORDER BY that fixes which one comes first.
            if (_cursor.moveToFirst()) {
                _result = new NoteSyncState();
                final Long _tmpId;
                // Each column is checked with isNull before getLong or getInt, so SQL NULL becomes
                // a Java null instead of a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _result.setPath(_tmpPath);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastSync)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastSync);
                }
                final Date _tmpLastSync;
                _tmpLastSync = dateConverter__.longToDate(_tmp);
                _result.setLastSync(_tmpLastSync);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLastModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfLastModified);
                }
                final Date _tmpLastModified;
                _tmpLastModified = dateConverter__.longToDate(_tmp_1);
                _result.setLastModified(_tmpLastModified);
                final Integer _tmp_2;
                // disabled reads back as null for NULL and as true for any non-zero value; e.g. 1
                // gives true and 0 gives false.
                if (_cursor.isNull(_cursorIndexOfDisabled)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfDisabled);
                }
                final Boolean _tmpDisabled;
                if (_tmp_2 == null) {
                    _tmpDisabled = null;
                } else {
                    _tmpDisabled = _tmp_2 != 0;
                }
                _result.setDisabled(_tmpDisabled);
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
    public void insert(final NoteSyncState syncState) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The new row id is not returned; a conflict under OR ABORT throws, which skips
            // setTransactionSuccessful so endTransaction rolls back.
            this.__insertionAdapterOfNoteSyncState.insert(syncState);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final NoteSyncState state) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle matches the row by id, so a state with a null id updates nothing, as the
            // WHERE clause in the update adapter shows.
            this.__updateAdapterOfNoteSyncState.handle(state);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<NoteSyncState> findModifiedByPath(final String path) {
        // The path is used as a LIKE pattern, so the caller supplies the wildcards: 'notes/%'
        // matches every path starting with notes/, '_' matches any one character, and a plain path
        // matches only itself. A row is returned only when lastModified is set, lastSync is NULL
        // or earlier, and disabled is NULL or 0; e.g. lastModified 2000 with lastSync 1500 is
        // returned, but with lastSync 2000 it is not.
        final String _sql = "SELECT * FROM NoteSyncState WHERE path LIKE ? AND lastModified IS NOT NULL AND (lastSync IS NULL OR lastModified > lastSync) AND (disabled IS NULL OR disabled = 0)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
            // Presized to the row count; no match gives an empty list.
            final List<NoteSyncState> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteSyncState _item;
                _item = new NoteSyncState();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.setPath(_tmpPath);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastSync)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastSync);
                }
                final Date _tmpLastSync;
                _tmpLastSync = dateConverter__.longToDate(_tmp);
                _item.setLastSync(_tmpLastSync);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLastModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfLastModified);
                }
                final Date _tmpLastModified;
                _tmpLastModified = dateConverter__.longToDate(_tmp_1);
                _item.setLastModified(_tmpLastModified);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDisabled)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfDisabled);
                }
                final Boolean _tmpDisabled;
                if (_tmp_2 == null) {
                    _tmpDisabled = null;
                } else {
                    _tmpDisabled = _tmp_2 != 0;
                }
                _item.setDisabled(_tmpDisabled);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void disableByPath(final String path) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken from __preparedStmtOfDisableByPath and always returned through release
        // in finally. The path is bound before beginTransaction is called.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDisableByPath.acquire();
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows changed and that count is discarded, so a
            // path with no row is not an error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDisableByPath.release(_stmt);
        }
    }

    @Override
    public void enableByPath(final String path) {
        this.__db.assertNotSuspendingTransaction();
        // Same steps as disableByPath but with its own statement, which is returned through release in
        // finally.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfEnableByPath.acquire();
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfEnableByPath.release(_stmt);
        }
    }

    @Override
    public List<NoteSyncState> findEnabledByPaths(final List<String> paths) {
        // The SQL is built on each call because the IN list needs one placeholder per path; e.g.
        // three paths give path in (?,?,?) and three argument slots.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM NoteSyncState WHERE path in (");
        // A null list throws here, before any query is acquired.
        final int _inputSize = paths.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND (disabled IS NULL OR disabled = 0)");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size because the query has no other arguments.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Paths are bound in list order to slots 1 to n, and a null element binds NULL, which
        // matches nothing in an IN test. A duplicated path only repeats a placeholder and does not
        // duplicate rows in the result.
        for (String _item : paths) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
            // The query has no ORDER BY, so rows need not come back in the order of paths.
            final List<NoteSyncState> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteSyncState _item_1;
                _item_1 = new NoteSyncState();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item_1.setId(_tmpId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item_1.setPath(_tmpPath);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastSync)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastSync);
                }
                final Date _tmpLastSync;
                _tmpLastSync = dateConverter__.longToDate(_tmp);
                _item_1.setLastSync(_tmpLastSync);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLastModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfLastModified);
                }
                final Date _tmpLastModified;
                _tmpLastModified = dateConverter__.longToDate(_tmp_1);
                _item_1.setLastModified(_tmpLastModified);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDisabled)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfDisabled);
                }
                final Boolean _tmpDisabled;
                // Same NULL, 0 or non-zero mapping as in findByPath, so a NULL flag stays null on
                // the returned object.
                if (_tmp_2 == null) {
                    _tmpDisabled = null;
                } else {
                    _tmpDisabled = _tmp_2 != 0;
                }
                _item_1.setDisabled(_tmpDisabled);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
