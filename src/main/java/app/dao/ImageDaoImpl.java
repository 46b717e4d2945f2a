/*
 * Maps ImageModel rows to and from SQLite through Room's runtime classes. Reads go through the
 * shared query helper, which turns each cursor row into an ImageModel and then closes the cursor
 * and releases the pooled query. Writes either go through the insert or update adapter, which fill
 * their statements with bindRow, or through one of the two shared single-statement queries keyed
 * by path. Each write runs inside its own database transaction, which commits only when the
 * statement returns without throwing.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drarebex.leafnote.model.ImageModel;

/** Implements ImageModelDao over the ImageModel table, as Room would generate it. */
public final class ImageDaoImpl implements ImageModelDao {
    private final RoomDatabase database;

    /**
     * Inserts with OR ABORT, so a constraint conflict throws and the surrounding transaction in
     * insert or insertAll is rolled back rather than marked successful.
     */
    private final EntityInsertionAdapter<ImageModel> insertAdapter;

    /**
     * Binds all five columns in the SET list and then the id again as parameter 6 for the WHERE
     * clause, so a model with a null id matches no row and nothing is updated.
     */
    private final EntityDeletionOrUpdateAdapter<ImageModel> updateAdapter;

    /**
     * The shared statements compile their SQL once and are handed out by acquire, so every acquire
     * must be paired with a release.
     */
    private final SharedSQLiteStatement updatePathStatement;

    private final SharedSQLiteStatement deleteByPathStatement;

    public ImageDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<ImageModel>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ImageModel` (`id`,`path`,`desc`,`text`,`createdTime`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImageModel value) {
                bindRow(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImageModel>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ImageModel` SET `id` = ?,`path` = ?,`desc` = ?,`text` = ?,`createdTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImageModel value) {
                bindRow(stmt, value);
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getId());
                }
            }
        };
        this.updatePathStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE ImageModel SET path = ? WHERE path = ?";
            }
        };
        this.deleteByPathStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ImageModel WHERE path = ?";
            }
        };
    }

    /**
     * Fills parameters 1 to 5 in the column order of both adapter queries; the update adapter
     * relies on this order when it adds parameter 6.
     */
    private static void bindRow(SupportSQLiteStatement stmt, ImageModel value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        // Path is bound without a null check, unlike the other columns, so a model must carry a
        // path before it is written.
        stmt.bindString(2, value.getPath());
        if (value.getDesc() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getDesc());
        }
        if (value.getText() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getText());
        }
        if (value.getCreatedTime() == null) {
            stmt.bindNull(5);
        } else {
            // The date is stored as epoch milliseconds; query reads it back with new Date(long),
            // so a Date of 1000 ms round-trips as the number 1000.
            stmt.bindLong(5, value.getCreatedTime().getTime());
        }
    }

    /**
     * Shared row reader for all three SELECT methods; it owns the statement passed in and releases
     * it, so callers must not touch it afterwards.
     */
    private List<ImageModel> query(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Columns are looked up by name, so the column order that SELECT * returns does not
            // matter, and a missing column throws here.
            final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int indexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int indexOfDesc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            final int indexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int indexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
            // Sized from the cursor's row count, so the list does not grow while rows are added.
            final List<ImageModel> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final ImageModel item = new ImageModel();
                item.setId(cursor.isNull(indexOfId) ? null : cursor.getLong(indexOfId));
                item.setPath(cursor.getString(indexOfPath));
                item.setDesc(cursor.isNull(indexOfDesc) ? null : cursor.getString(indexOfDesc));
                item.setText(cursor.isNull(indexOfText) ? null : cursor.getString(indexOfText));
                item.setCreatedTime(cursor.isNull(indexOfCreatedTime) ? null : new Date(cursor.getLong(indexOfCreatedTime)));
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the statement returned to Room's pool even when reading a
            // row throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<ImageModel> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM ImageModel", 0));
    }

    @Override
    public ImageModel getByPath(final String path) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ImageModel WHERE path = ? LIMIT 1", 1);
        statement.bindString(1, path);
        final List<ImageModel> rows = query(statement);
        // The LIMIT 1 query yields at most one row; an empty list means no image has this path.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<ImageModel> queryByIds(final List<String> paths) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM ImageModel WHERE path IN (");
        // One placeholder per path: for three paths the SQL ends in IN (?,?,?) and the paths are
        // bound to indexes 1, 2 and 3.
        StringUtil.appendPlaceholders(sql, paths.size());
        sql.append(")");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), paths.size());
        int index = 1;
        for (String path : paths) {
            // A null entry is bound as NULL, and under SQL comparison rules it never equals a
            // stored path, so it adds no rows.
            if (path == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, path);
            }
            index++;
        }
        return query(statement);
    }

    @Override
    public long insert(final ImageModel model) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(model);
            // Marked successful only after the insert returns; if it throws, endTransaction rolls
            // it back.
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<ImageModel> models) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(models);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final ImageModel model) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is dropped here.
            updateAdapter.handle(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updatePath(final String oldPath, final String newPath) {
        database.assertNotSuspendingTransaction();
        // Parameters are bound before the transaction starts; newPath fills the SET and oldPath
        // the WHERE, so every row with oldPath is renamed.
        final SupportSQLiteStatement stmt = updatePathStatement.acquire();
        stmt.bindString(1, newPath);
        stmt.bindString(2, oldPath);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released after the transaction ends, whether or not the update
            // threw.
            updatePathStatement.release(stmt);
        }
    }

    @Override
    public void deleteByPath(final String path) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteByPathStatement.acquire();
        stmt.bindString(1, path);
        database.beginTransaction();
        try {
            // Removes every row whose path matches, not only the first.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByPathStatement.release(stmt);
        }
    }
}
