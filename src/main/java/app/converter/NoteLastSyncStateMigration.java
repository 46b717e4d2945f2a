/*
 * Migration from version 12 to 13 that creates the NoteLastSyncState table. For each path it holds
 * the parent, movedFrom, the server's last-modified time, the MD5 stored at the last sync, a
 * remark and the last sync time.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class NoteLastSyncStateMigration extends Migration {

    @NotNull
    public static final NoteLastSyncStateMigration instance = new NoteLastSyncStateMigration();

    public NoteLastSyncStateMigration() {
        super(12, 13);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // Every column except id is nullable, so a row may be written with only some of its fields
        // set.
        database.execSQL("CREATE TABLE IF NOT EXISTS NoteLastSyncState " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'path' TEXT, " +
                "'parent' TEXT, " +
                "'movedFrom' TEXT, " +
                "'serverLastModifiedTime' INTEGER, " +
                "'lastSyncMd5' TEXT, " +
                "'remark' TEXT, " +
                "'lastSyncTime' INTEGER)");
    }
}
