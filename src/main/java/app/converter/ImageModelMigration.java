/*
 * Migration from version 2 to 3 that creates the first ImageModel table, with a required path and
 * optional desc, text and createdTime.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class ImageModelMigration extends Migration {

    @NotNull
    public static final ImageModelMigration instance = new ImageModelMigration();

    public ImageModelMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // Here id is declared NOT NULL. The 3-to-4 step drops this table and builds it again
        // without that constraint.
        database.execSQL("CREATE TABLE IF NOT EXISTS ImageModel " +
                "('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "'path' TEXT NOT NULL, " +
                "'desc' TEXT, " +
                "'text' TEXT, " +
                "createdTime INTEGER)");
    }
}
