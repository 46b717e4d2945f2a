/*
 * Stores and reads folder collapse states in the FolderState table through Room adapters and bound
 * queries. bindRow fills the four column placeholders for both the insert and the update
 * statement, and readRows turns cursor rows back into FolderState objects. query wraps readRows so
 * the cursor is closed and the statement released even when reading throws. Each write opens its
 * own transaction, committed only if the adapter call returns normally; collapsed is stored as 1
 * or 0 and dates as epoch milliseconds.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drarebex.leafnote.model.FolderState;

/** Implements FolderStateDao over the FolderState table, as Room would generate it. */
public final class FolderStateDaoImpl implements FolderStateDao {
    private final RoomDatabase database;

    /**
     * With INSERT OR ABORT, an id that already exists makes the insert fail with a constraint
     * error rather than overwrite the row.
     */
    private final EntityInsertionAdapter<FolderState> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<FolderState> updateAdapter;

    public FolderStateDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<FolderState>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `FolderState` (`id`,`path`,`collapsed`,`createdTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FolderState value) {
                bindRow(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FolderState>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `FolderState` SET `id` = ?,`path` = ?,`collapsed` = ?,`createdTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FolderState value) {
                bindRow(stmt, value);
                // Slot 5 is the WHERE id; a null id binds NULL, which matches no row, so the
                // update changes nothing and raises no error.
                if (value.getId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getId());
                }
            }
        };
    }

    /**
     * Every field is nullable here, so each gets its own NULL branch; the placeholder order must
     * follow the column lists of both the INSERT and the UPDATE.
     */
    private static void bindRow(SupportSQLiteStatement stmt, FolderState value) {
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
        if (value.getCollapsed() == null) {
            stmt.bindNull(3);
        } else {
            // true is stored as 1 and false as 0; readRows maps any nonzero value back to true.
            stmt.bindLong(3, value.getCollapsed() ? 1 : 0);
        }
        if (value.getCreatedTime() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, value.getCreatedTime().getTime());
        }
    }

    /**
     * Each column is checked for NULL first, so a NULL cell gives a null field rather than 0 or
     * false.
     */
    private static List<FolderState> readRows(Cursor cursor) {
        final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int indexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
        final int indexOfCollapsed = CursorUtil.getColumnIndexOrThrow(cursor, "collapsed");
        final int indexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
        final List<FolderState> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final FolderState item = new FolderState();
            item.setId(cursor.isNull(indexOfId) ? null : cursor.getLong(indexOfId));
            item.setPath(cursor.isNull(indexOfPath) ? null : cursor.getString(indexOfPath));
            item.setCollapsed(cursor.isNull(indexOfCollapsed) ? null : cursor.getInt(indexOfCollapsed) != 0);
            item.setCreatedTime(cursor.isNull(indexOfCreatedTime) ? null : new Date(cursor.getLong(indexOfCreatedTime)));
            result.add(item);
        }
        return result;
    }

    private List<FolderState> query(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return readRows(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<FolderState> getFolderStates() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM FolderState", 0));
    }

    @Override
    public FolderState findByPath(final String path) {
        // With LIMIT 1 and no ORDER BY, if several rows share a path, the one returned is
        // whichever SQLite yields first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FolderState WHERE path = ? LIMIT 1", 1);
        statement.bindString(1, path);
        final List<FolderState> rows = query(statement);
        // null means no state has been saved for this path yet.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public long insert(final FolderState state) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The id is taken inside the transaction, and the value is returned only after the
            // transaction is marked successful.
            long id = insertAdapter.insertAndReturnId(state);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final FolderState state) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The count of changed rows from handle is dropped, so a state whose id matches no row
            // updates nothing and the caller is not told.
            updateAdapter.handle(state);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
