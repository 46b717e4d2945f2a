/*
 * Migration from version 16 to 17 that creates the NoteReviewStats table of per-note counters and
 * times: views, total view duration, reviews, word count and edits.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class NoteReviewStatsMigration extends Migration {

    @NotNull
    public static final NoteReviewStatsMigration instance = new NoteReviewStatsMigration();

    public NoteReviewStatsMigration() {
        super(16, 17);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // Every column is NOT NULL with no DEFAULT, so each insert must supply all nine values
        // besides id or SQLite rejects the row. Room checks the migrated table against its entity,
        // so a change to a constraint here needs the same change on the entity.
        database.execSQL("CREATE TABLE IF NOT EXISTS NoteReviewStats " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "'rp' TEXT NOT NULL, " +
                "'lastViewedTime' INTEGER NOT NULL, " +
                "'totalViewDuration' INTEGER NOT NULL, " +
                "'viewCount' INTEGER NOT NULL, " +
                "'reviewCount' INTEGER NOT NULL, " +
                "'lastReviewedTime' INTEGER NOT NULL, " +
                "'wordCount' INTEGER NOT NULL, " +
                "'editedCount' INTEGER NOT NULL, " +
                "'lastEditedTime' INTEGER NOT NULL)");
    }
}
