/*
 * Supplies the open helper for DataDaoImplTest.Db: on creation it makes a Draft table and then
 * applies the app's migrations in a fixed order, so the schema is whatever those migrations
 * produce. Schema validation always passes, the invalidation tracker watches the five listed
 * tables, and clearing deletes their rows while keeping the tables.
 */
package app.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.converter.DraftMigration;
import app.converter.FolderStateMigration;
import app.converter.ImageModelMigration;
import app.converter.ImageModelRecreateMigration;
import app.converter.LastCursorPositionMigration;
import app.converter.NoteSnippetMigration;

/** Test database whose tables are made by the app's own migrations, as on an upgraded device. */
public final class DataDaoImplTest_Db_Impl extends DataDaoImplTest.Db {
    private static final String[] TABLES = {"Draft", "ImageModel", "FolderState", "LastCursorPosition", "NoteSnippet"};

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only Draft is created directly; DraftMigration and the migrations after it run
                // against the database as it stands after this.
                db.execSQL("CREATE TABLE `Draft` (`id` INTEGER PRIMARY KEY)");
                DraftMigration.instance.migrate(db);
                ImageModelMigration.instance.migrate(db);
                ImageModelRecreateMigration.instance.migrate(db);
                FolderStateMigration.instance.migrate(db);
                LastCursorPositionMigration.instance.migrate(db);
                NoteSnippetMigration.instance.migrate(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS keeps the drop from failing for a table that was never created.
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Sets up Room's change tracking on each opened database so the tracker built
                // below works.
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always valid, so Room accepts the migrated tables without comparing them to an
                // entity schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "test", "test");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables the migrations create for the tracker to follow them.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        for (String table : TABLES) getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + table + "`");
    }
}
