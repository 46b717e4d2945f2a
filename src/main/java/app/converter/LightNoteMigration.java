/*
 * Migration from version 9 to 10 that creates two tables in one step. LightNote holds content with
 * a creation time, and NoteSyncState holds per-path lastSync and lastModified values.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class LightNoteMigration extends Migration {

    @NotNull
    public static final LightNoteMigration instance = new LightNoteMigration();

    public LightNoteMigration() {
        super(9, 10);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS LightNote " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "content TEXT, " +
                "createdTime INTEGER)");
        // The 10-to-11 step alters this table to add a disabled column, so that later step relies
        // on the table being created here.
        database.execSQL("CREATE TABLE IF NOT EXISTS NoteSyncState " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'path' TEXT, " +
                "lastSync INTEGER, " +
                "lastModified INTEGER)");
    }
}
