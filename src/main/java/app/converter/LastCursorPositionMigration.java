/*
 * Migration from version 11 to 12 that adds the LastCursorPosition table, mapping a path to an
 * integer position.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class LastCursorPositionMigration extends Migration {

    @NotNull
    public static final LastCursorPositionMigration instance = new LastCursorPositionMigration();

    public LastCursorPositionMigration() {
        super(11, 12);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // path has no unique constraint and position may be null, so the table does not stop
        // duplicate or empty entries for a path.
        database.execSQL("CREATE TABLE IF NOT EXISTS LastCursorPosition " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'path' TEXT, " +
                "position INTEGER)");
    }
}
