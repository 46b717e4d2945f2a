/*
 * Migration from version 14 to 15 that creates the TrackingEvent table. It stores device and user
 * ids, client info text, page, action, event time and a properties text.
 */
package app.converter;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class TrackingEventMigration extends Migration {

    @NotNull
    public static final TrackingEventMigration instance = new TrackingEventMigration();

    public TrackingEventMigration() {
        super(14, 15);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // clientInfo and properties are TEXT columns, the type that fits the JSON strings
        // TypeConverters makes from ClientInfo objects and maps.
        database.execSQL("CREATE TABLE IF NOT EXISTS TrackingEvent " +
                "('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'devId' INTEGER, " +
                "'userId' INTEGER, " +
                "'clientInfo' TEXT, " +
                "'page' TEXT, " +
                "'action' TEXT, " +
                "'eventTime' INTEGER, " +
                "'properties' TEXT)");
    }
}
