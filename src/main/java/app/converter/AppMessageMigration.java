/*
 * Migration from schema version 5 to 6 that adds the AppMessageVo table. Rows are keyed by an
 * auto-increment localId, and the server id is kept as a separate nullable column.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class AppMessageMigration extends Migration {

    @NotNull
    public static final AppMessageMigration instance = new AppMessageMigration();

    public AppMessageMigration() {
        // Room uses this step only for a file at version 5 on its way up.
        super(5, 6);
    }

    /**
     * IF NOT EXISTS lets the step pass on a file that already has the table; that existing table
     * keeps its old columns.
     */
    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // AppMessageVo
        database.execSQL("CREATE TABLE IF NOT EXISTS AppMessageVo (localId INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'id' INTEGER, " +
                "remark TEXT NOT NULL, " +
                "createdTime INTEGER NOT NULL, " +
                "updatedTime INTEGER NOT NULL, " +
                "content TEXT, " +
                "type INTEGER, " +
                "messageTo INTEGER, " +
                "read INTEGER)");
    }
}
