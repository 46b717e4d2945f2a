/*
 * Maps Draft objects to and from the Draft table through fixed SQL statements held in Room
 * adapters. Reads pass through query, which runs a bound RoomSQLiteQuery on the calling thread and
 * turns each cursor row into a new Draft. Each write opens its own transaction and commits only if
 * the adapter call returns without throwing. bindRow fills the four column placeholders for both
 * the insert and the update statement, and dates are stored as epoch milliseconds.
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

import me.drarebex.leafnote.model.Draft;

/**
 * Implements DraftDao over the Draft table, as Room would generate it from the annotations:
 * deleteAll is the @Delete of a list and delete is the @Delete of one draft.
 */
public final class DraftDaoImpl implements DraftDao {
    private final RoomDatabase database;

    /**
     * With INSERT OR ABORT, a draft whose id already exists makes the insert fail with a
     * constraint error instead of replacing the row.
     */
    private final EntityInsertionAdapter<Draft> insertAdapter;

    /**
     * Matches rows by id alone, so the other fields of the draft passed in have no effect on what
     * is deleted.
     */
    private final EntityDeletionOrUpdateAdapter<Draft> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Draft> updateAdapter;

    public DraftDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<Draft>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Draft` (`id`,`path`,`content`,`createdTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                bindRow(stmt, value);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Draft>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Draft` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // A null id binds NULL, and `id` = NULL matches no row in SQL, so such a draft
                // deletes nothing and raises no error.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Draft>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Draft` SET `id` = ?,`path` = ?,`content` = ?,`createdTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                bindRow(stmt, value);
                // Slot 5 is the WHERE id, bound from the same id as slot 1, so the row keeps its
                // id while path, content and createdTime are rewritten.
                if (value.getId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getId());
                }
            }
        };
    }

    /**
     * Placeholders 1 to 4 follow the column order of both the INSERT and the UPDATE text, so a
     * column change must be made in all three places. Path goes through bindString with no null
     * branch, so a draft written here needs a path.
     */
    private static void bindRow(SupportSQLiteStatement stmt, Draft value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, value.getPath());
        if (value.getContent() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getContent());
        }
        if (value.getCreatedTime() == null) {
            stmt.bindNull(4);
        } else {
            // Stored as milliseconds since the epoch: a Date one second after the epoch is written
            // as 1000 and read back by new Date(1000).
            stmt.bindLong(4, value.getCreatedTime().getTime());
        }
    }

    /**
     * The finally block closes the cursor and releases the statement, so the statement must not be
     * used again once this returns.
     */
    private List<Draft> query(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int indexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int indexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int indexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
            final List<Draft> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Draft item = new Draft();
                item.setId(cursor.getLong(indexOfId));
                item.setPath(cursor.getString(indexOfPath));
                // Only content and createdTime are checked for NULL here; id and path are read as
                // present.
                item.setContent(cursor.isNull(indexOfContent) ? null : cursor.getString(indexOfContent));
                item.setCreatedTime(cursor.isNull(indexOfCreatedTime) ? null : new Date(cursor.getLong(indexOfCreatedTime)));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<Draft> get(final String path) {
        // Newest draft first; SQLite sorts NULL below every value, so drafts without a createdTime
        // come last under DESC.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM draft WHERE path=? ORDER BY createdTime DESC", 1);
        statement.bindString(1, path);
        return query(statement);
    }

    @Override
    public List<Draft> findByPathAndContent(final String path, final String content) {
        // Exact text match: gives every draft of the path whose content is identical, or an empty
        // list.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM draft WHERE path=? AND content = ?", 2);
        statement.bindString(1, path);
        statement.bindString(2, content);
        return query(statement);
    }

    @Override
    public void insert(final Draft draft) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(draft);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<Draft> drafts) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All deletes share one transaction, so if one throws, none is committed; drafts whose
            // id matches no row are skipped silently.
            deleteAdapter.handleMultiple(drafts);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final Draft draft) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(draft);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
