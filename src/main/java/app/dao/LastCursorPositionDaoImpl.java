/*
 * Maps LastCursorPosition rows (id, path, position) to and from SQLite through Room's runtime
 * classes. get reads at most one row and returns null when none is found. insert and update fill
 * their statements through bindRow, and each runs in a transaction that is committed only when the
 * statement does not throw.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import me.drarebex.leafnote.model.LastCursorPosition;

/** Implements LastCursorPositionDao over the LastCursorPosition table, as Room would generate it. */
public final class LastCursorPositionDaoImpl implements LastCursorPositionDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<LastCursorPosition> insertAdapter;

    /**
     * Sets all three columns and matches on id as the fourth parameter, so a position without an
     * id updates nothing.
     */
    private final EntityDeletionOrUpdateAdapter<LastCursorPosition> updateAdapter;

    public LastCursorPositionDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<LastCursorPosition>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `LastCursorPosition` (`id`,`path`,`position`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LastCursorPosition value) {
                bindRow(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LastCursorPosition>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `LastCursorPosition` SET `id` = ?,`path` = ?,`position` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LastCursorPosition value) {
                bindRow(stmt, value);
                if (value.getId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getId());
                }
            }
        };
    }

    /**
     * Fills parameters 1 to 3 in the column order of both adapter queries. Each column may be null
     * and is then bound as SQL NULL.
     */
    private static void bindRow(SupportSQLiteStatement stmt, LastCursorPosition value) {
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
        if (value.getPosition() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, value.getPosition());
        }
    }

    @Override
    public LastCursorPosition get(final String path) {
        // Unlike the other queries, the path here is bound without a null check, so callers must
        // pass a path.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM LastCursorPosition WHERE path = ? LIMIT 1", 1);
        statement.bindString(1, path);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // An empty result returns null before any column lookup, so a missing row never throws
            // for a missing column.
            if (!cursor.moveToFirst()) {
                return null;
            }
            final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int indexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int indexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            final LastCursorPosition result = new LastCursorPosition();
            result.setId(cursor.isNull(indexOfId) ? null : cursor.getLong(indexOfId));
            result.setPath(cursor.isNull(indexOfPath) ? null : cursor.getString(indexOfPath));
            // Position is read as an int, though bindRow writes it with bindLong.
            result.setPosition(cursor.isNull(indexOfPosition) ? null : cursor.getInt(indexOfPosition));
            return result;
        } finally {
            cursor.close();
            // The cursor is closed and the query returned to Room's pool on every path, including
            // the early null return.
            statement.release();
        }
    }

    @Override
    public long insert(final LastCursorPosition position) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(position);
            // Committed only once the insert has returned its new row id; a conflict under OR
            // ABORT throws, and the transaction is rolled back.
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final LastCursorPosition position) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(position);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
