/*
 * Migration from version 1 to 2 that replaces the Draft table with a new layout of id, path,
 * content and createdTime.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class DraftMigration extends Migration {

    @NotNull
    public static final DraftMigration instance = new DraftMigration();

    public DraftMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // DROP TABLE has no IF EXISTS here, so a version-1 file must already have a Draft table.
        // Its rows are discarded, not copied into the new table.
        database.execSQL("DROP TABLE `Draft`");
        database.execSQL("CREATE TABLE IF NOT EXISTS Draft " +
                "('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "'path' TEXT NOT NULL, " +
                "content TEXT, " +
                "createdTime INTEGER)");
    }
}
