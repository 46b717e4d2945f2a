/*
 * Migration from version 8 to 9 that creates the UserMessageVo table: an auto-increment localId, a
 * nullable server id, a required remark and timestamps, and optional content and read fields.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class UserMessageMigration extends Migration {

    @NotNull
    public static final UserMessageMigration instance = new UserMessageMigration();

    public UserMessageMigration() {
        super(8, 9);
    }

    /**
     * The layout matches AppMessageVo from the 5-to-6 step, minus its type and messageTo columns.
     */
    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // UserMessageVo
        database.execSQL("CREATE TABLE IF NOT EXISTS UserMessageVo (localId INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'id' INTEGER, " +
                "remark TEXT NOT NULL, " +
                "createdTime INTEGER NOT NULL, " +
                "updatedTime INTEGER NOT NULL, " +
                "content TEXT, " +
                "read INTEGER)");
    }
}
