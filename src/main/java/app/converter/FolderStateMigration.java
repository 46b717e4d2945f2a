/*
 * Migration from version 6 to 7 that adds the FolderState table, recording per path whether a
 * folder is collapsed, together with a creation time.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class FolderStateMigration extends Migration {

    @NotNull
    public static final FolderStateMigration instance = new FolderStateMigration();

    public FolderStateMigration() {
        super(6, 7);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // collapsed is stored as INTEGER because SQLite has no boolean type. path is not unique,
        // so the table can hold several rows for one path.
        database.execSQL("CREATE TABLE IF NOT EXISTS FolderState " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'path' TEXT, " +
                "'collapsed' INTEGER, " +
                "createdTime INTEGER)");
    }
}
