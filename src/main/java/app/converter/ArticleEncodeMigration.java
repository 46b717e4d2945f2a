/*
 * Migration from version 7 to 8 that adds the ArticleEncode table, pairing a path with an encode
 * string under an auto-increment id.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class ArticleEncodeMigration extends Migration {

    @NotNull
    public static final ArticleEncodeMigration instance = new ArticleEncodeMigration();

    public ArticleEncodeMigration() {
        super(7, 8);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // Neither path nor encode is NOT NULL or unique, so the table itself accepts null paths
        // and several rows for one path.
        database.execSQL("CREATE TABLE IF NOT EXISTS ArticleEncode " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'path' TEXT, " +
                "'encode' TEXT)");
    }
}
