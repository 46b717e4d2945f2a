/*
 * Migration from version 4 to 5 that creates the AppTopicVo table: a local auto-increment localId,
 * a nullable server id, a required remark and timestamps, and optional topic fields.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class AppTopicMigration extends Migration {

    @NotNull
    public static final AppTopicMigration instance = new AppTopicMigration();

    public AppTopicMigration() {
        super(4, 5);
    }

    /**
     * remark, createdTime and updatedTime are NOT NULL with no default, so every insert must
     * supply them or SQLite rejects the row.
     */
    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // AppTopicVo
        database.execSQL("CREATE TABLE IF NOT EXISTS AppTopicVo (localId INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'id' INTEGER, " +
                "remark TEXT NOT NULL, " +
                "createdTime INTEGER NOT NULL, " +
                "updatedTime INTEGER NOT NULL, " +
                "topicGroup TEXT, " +
                "topicName TEXT, " +
                "topicCover TEXT, " +
                "topicBrief TEXT, " +
                "topicLink TEXT, " +
                "topicOrder INTEGER)");
    }
}
