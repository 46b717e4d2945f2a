/*
 * Migration from version 13 to 14 that creates the ChatMessage table with target, sessionId,
 * message, sendId and createdTime, all nullable.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class ChatMessageMigration extends Migration {

    @NotNull
    public static final ChatMessageMigration instance = new ChatMessageMigration();

    public ChatMessageMigration() {
        super(13, 14);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // Because the key is AUTOINCREMENT, SQLite does not hand out the id of a deleted row
        // again.
        database.execSQL("CREATE TABLE IF NOT EXISTS ChatMessage " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'target' TEXT, " +
                "'sessionId' TEXT, " +
                "'message' TEXT, " +
                "'sendId' INTEGER, " +
                "'createdTime' INTEGER)");
    }
}
