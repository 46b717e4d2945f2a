/*
 * Migration from version 3 to 4 that rebuilds ImageModel with the same columns as before, except
 * that id is no longer declared NOT NULL.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class ImageModelRecreateMigration extends Migration {

    @NotNull
    public static final ImageModelRecreateMigration instance = new ImageModelRecreateMigration();

    public ImageModelRecreateMigration() {
        super(3, 4);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // Dropping first discards every stored image row. The table from the 2-to-3 step must
        // exist, because this DROP TABLE has no IF EXISTS.
        database.execSQL("DROP TABLE `ImageModel`");
        database.execSQL("CREATE TABLE IF NOT EXISTS ImageModel " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'path' TEXT NOT NULL, " +
                "'desc' TEXT, " +
                "'text' TEXT, " +
                "createdTime INTEGER)");
    }
}
