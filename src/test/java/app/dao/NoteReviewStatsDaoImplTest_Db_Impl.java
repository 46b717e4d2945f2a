/*
 * Builds the Room open helper for a test database that holds a single NoteReviewStats table.
 * createOpenHelper wraps a RoomOpenHelper delegate at schema version 1, which creates and drops
 * that table, starts the invalidation tracker each time the database opens and accepts whatever
 * schema it finds. The tracker watches the same table name, and clearAllTables empties it through
 * the writable database, so all three places must name the table alike.
 */
package app.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The open helper Room's compiler would generate for the test database: one NoteReviewStats table. */
public final class NoteReviewStatsDaoImplTest_Db_Impl extends NoteReviewStatsDaoImplTest.Db {

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every stats column is NOT NULL, so an insert has to supply each of them, while
                // id is filled in by AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NoteReviewStats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`rp` TEXT NOT NULL, `lastViewedTime` INTEGER NOT NULL, `totalViewDuration` INTEGER NOT NULL, "
                        + "`viewCount` INTEGER NOT NULL, `reviewCount` INTEGER NOT NULL, `lastReviewedTime` INTEGER NOT NULL, "
                        + "`wordCount` INTEGER NOT NULL, `editedCount` INTEGER NOT NULL, `lastEditedTime` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `NoteReviewStats`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Without this call the tracker is never bound to the open database, and observers
                // of NoteReviewStats would get no change notices.
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Validation always reports a match, so an existing file whose table has a
                // different shape is neither rejected nor migrated here.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "test", "test");
        // The platform helper comes from the factory in the config, under the config's database
        // name, with the Room callback above attached.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // This name has to match the table created above for writes to reach observers.
        return new InvalidationTracker(this, "NoteReviewStats");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `NoteReviewStats`");
    }
}
