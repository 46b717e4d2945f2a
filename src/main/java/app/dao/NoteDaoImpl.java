/*
 * Implements NoteDao on a Room database for the Note table. One insert adapter serves both insert
 * and insertAll, and one update adapter rewrites a row found by its path. Each public method wraps
 * its adapter call in a transaction that commits only if the call returns normally. A single
 * TypeConverters instance turns the note type into an integer and the header into a JSON string on
 * both write paths.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import me.drarebex.leafnote.model.Note;

import app.converter.TypeConverters;

@SuppressWarnings("unchecked")
public final class NoteDaoImpl implements NoteDao{

    public final RoomDatabase db;

    public final EntityInsertionAdapter<Note> insertionAdapter;

    /**
     * Binds nine values: the eight columns to set and, as the ninth, the path that selects the
     * row.
     */
    public final EntityDeletionOrUpdateAdapter<Note> updateAdapter;

    public final TypeConverters converters = new TypeConverters();

    public NoteDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<Note>(db) {
            @Override
            public String createQuery() {
                // The eight placeholders are title through header in this order, and the bind
                // indexes below must keep to it.
                return "INSERT OR ABORT INTO `Note` (`title`,`fileName`,`type`,`path`,`preview`,`cover`,`lastModified`,`header`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Note value) {
                if (value.getTitle() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTitle());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }
                // The type enum is stored as an integer through the converter, and a null result
                // stores NULL.
                final Integer _tmp = NoteDaoImpl.getConverters(NoteDaoImpl.this).enumToInt(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPath());
                }
                if (value.getPreview() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPreview());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCover());
                }
                // lastModified is bound directly, with no NULL branch.
                stmt.bindLong(7, value.getLastModified());
                // The header is stored as the JSON text the converter produces, and a null result
                // stores NULL.
                final String _tmp_1 = NoteDaoImpl.getConverters(NoteDaoImpl.this)
                    .headerToJson(value.getHeader());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Note>(db) {
            @Override
            public String createQuery() {
                // The row is matched on path, and path is also in the SET list. Both are bound
                // from the same getter, so a Note whose path matches no stored row updates nothing
                // and raises no error.
                return "UPDATE OR ABORT `Note` SET `title` = ?,`fileName` = ?,`type` = ?,`path` = ?,`preview` = ?,`cover` = ?,`lastModified` = ?,`header` = ? WHERE `path` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Note value) {
                if (value.getTitle() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTitle());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }
                final Integer _tmp = NoteDaoImpl.getConverters(NoteDaoImpl.this).enumToInt(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPath());
                }
                if (value.getPreview() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPreview());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCover());
                }
                stmt.bindLong(7, value.getLastModified());
                final String _tmp_1 = NoteDaoImpl.getConverters(NoteDaoImpl.this)
                    .headerToJson(value.getHeader());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
                // Placeholder 9 is the WHERE path. A null path binds NULL, and in SQL path = NULL
                // matches no row.
                if (value.getPath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPath());
                }
            }
        };
    }

    // Gives the anonymous adapters access to the shared type converters.
    public static TypeConverters getConverters(NoteDaoImpl dao) {
        return dao.converters;
    }

    @Override
    public void insert(final Note note) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Because of OR ABORT, a row that breaks a constraint throws, and the transaction then
            // rolls back.
            insertionAdapter.insert(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final Note note) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle runs the bound UPDATE for this note. The count of changed rows it returns is
            // discarded, so the caller cannot tell a match from no match.
            updateAdapter.handle(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<Note> note) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All notes go in one transaction, so a single conflicting note rolls back the whole
            // list.
            insertionAdapter.insert(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
