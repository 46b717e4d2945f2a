/*
 * Migration from version 15 to 16 that adds the NoteSnippet table, holding content with a required
 * integer position and an optional creation time.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class NoteSnippetMigration extends Migration {

    @NotNull
    public static final NoteSnippetMigration instance = new NoteSnippetMigration();

    public NoteSnippetMigration() {
        super(15, 16);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // position is NOT NULL with no default, so every insert must give it. content and
        // createdTime may be null.
        database.execSQL("CREATE TABLE IF NOT EXISTS NoteSnippet " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "'content' TEXT, " +
                "'position' INTEGER NOT NULL, " +
                "'createdTime' INTEGER)");
    }
}
