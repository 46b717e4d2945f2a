/*
 * Migration from version 10 to 11 that adds a disabled column to the NoteSyncState table created
 * by the 9-to-10 step.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class NoteSyncStateDisabledMigration extends Migration {

    @NotNull
    public static final NoteSyncStateDisabledMigration instance = new NoteSyncStateDisabledMigration();

    public NoteSyncStateDisabledMigration() {
        super(10, 11);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // With DEFAULT 0, rows that existed before this step read disabled as 0 rather than null.
        database.execSQL("ALTER TABLE NoteSyncState " +
                "ADD COLUMN 'disabled' INTEGER DEFAULT 0");
    }
}
