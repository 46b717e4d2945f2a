/*
 * Sets up the note app's Room database. It builds the SQLite open helper, creates, drops and
 * checks sixteen entity tables plus Room's own master table, and hands out one lazily created DAO
 * per interface. The helper returned by createOpenHelper drives the delegate callbacks below: they
 * create tables in a fresh file, compare the on-disk schema with the expected TableInfo objects
 * after migrations, and start the invalidation tracker when the database opens. The table list
 * appears in five places (create, drop, validate, tracker, clear), and all five must change
 * together whenever an entity changes. Every DAO getter locks on this instance and passes it to
 * the DAO it builds.
 */
package me.drarebex.leafnote.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.dao.AppMessageDao;
import app.dao.AppMessageDaoImpl;
import app.dao.AppTopicVoDao;
import app.dao.AppTopicVoDaoImpl;
import app.dao.ArticleEncodeDao;
import app.dao.ArticleEncodeDaoImpl;
import app.dao.ChatMessageDao;
import app.dao.ChatMessageDaoImpl;
import app.dao.DraftDao;
import app.dao.DraftDaoImpl;
import app.dao.FolderStateDao;
import app.dao.FolderStateDaoImpl;
import app.dao.ImageDaoImpl;
import app.dao.ImageModelDao;
import app.dao.LastCursorPositionDao;
import app.dao.LastCursorPositionDaoImpl;
import app.dao.NoteDao;
import app.dao.NoteDaoImpl;
import app.dao.NoteLastSyncStateDao;
import app.dao.NoteLastSyncDaoImpl;
import app.dao.NoteReviewStatsDao;
import app.dao.NoteReviewStatsDaoImpl;
import app.dao.NoteSnippetDao;
import app.dao.NoteSnippetDaoImpl;
import app.dao.NoteSyncStateDao;
import app.dao.NoteSyncStateDaoImpl;
import app.dao.PlaceholderDao;
import app.dao.PlaceholderDaoImpl;
import app.dao.TrackingEventDao;
import app.dao.TrackingEventDaoImpl;
import app.dao.UserMessageDaoImpl;
import app.dao.UserMessageVoDao;

/**
 * Concrete database class. Each DAO getter it overrides returns a cached implementation, and it
 * fills in the open-helper, invalidation-tracker and table-clearing hooks for this fixed schema.
 */
public final class Database_Impl extends Database {
    /**
     * Each DAO field is volatile because its getter reads it outside a lock. Volatile makes a
     * fully constructed DAO visible to other threads once written, which the double-checked
     * creation in the getters depends on. The fields stay null until their getter is first called.
     */
    public volatile NoteReviewStatsDao noteReviewStatsDao;

    public volatile DraftDao draftDao;

    public volatile NoteDao noteDao;

    public volatile ImageModelDao imageModelDao;

    public volatile AppTopicVoDao appTopicVoDao;

    public volatile NoteLastSyncStateDao noteLastSyncStateDao;

    public volatile AppMessageDao appMessageDao;

    public volatile NoteSnippetDao noteSnippetDao;

    public volatile UserMessageVoDao userMessageVoDao;

    public volatile FolderStateDao folderStateDao;

    public volatile ArticleEncodeDao articleEncodeDao;

    public volatile ChatMessageDao chatMessageDao;

    public volatile TrackingEventDao trackingEventDao;

    public volatile NoteSyncStateDao noteSyncStateDao;

    public volatile PlaceholderDao placeholderDao;

    public volatile LastCursorPositionDao lastCursorPositionDao;

    /**
     * Room calls this during setup. It builds the callback that carries all the schema logic and
     * returns the helper that owns the database file.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper wraps the delegate below as the SQLite callback, and Room treats the 17
        // given to the Delegate constructor as the schema version for choosing between create,
        // migrate and a plain open. The two hash strings after the delegate are compared with the
        // hash stored in room_master_table on open. The first one equals the value that
        // createAllTables inserts, and a file whose stored hash matches neither fails to open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
            // Runs for a brand-new file and after dropAllTables. IF NOT EXISTS on every statement
            // keeps it harmless if a table is already there.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Draft puts NOT NULL on its AUTOINCREMENT key, so its validation block marks id
                // notNull true. Keys without NOT NULL are validated with notNull false, so the DDL
                // and the Column flags must be edited together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `content` TEXT, `createdTime` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT NOT NULL, `desc` TEXT, `text` TEXT, `createdTime` INTEGER)");
                // Note is the only table keyed by a text column. path is its primary key with no
                // AUTOINCREMENT, so a second row with the same path collides with the first
                // instead of getting a new id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Note` (`title` TEXT NOT NULL, `fileName` TEXT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT NOT NULL, `preview` TEXT, `cover` TEXT, `lastModified` INTEGER NOT NULL, `header` TEXT NOT NULL, PRIMARY KEY(`path`))");
                // AppTopicVo, AppMessageVo and UserMessageVo keep two identifiers. localId is the
                // local AUTOINCREMENT key, while id is a plain nullable integer with no uniqueness
                // rule, so many rows may share an id or have none.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppTopicVo` (`topicGroup` TEXT, `topicName` TEXT, `topicCover` TEXT, `topicBrief` TEXT, `topicLink` TEXT, `topicOrder` INTEGER, `localId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `remark` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL)");
                // FolderState and the other path-tagged tables except Note declare path without
                // UNIQUE, so the schema itself allows several rows for one path.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FolderState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `collapsed` INTEGER, `createdTime` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleEncode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `encode` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppMessageVo` (`content` TEXT, `type` INTEGER, `messageTo` INTEGER, `read` INTEGER, `localId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `remark` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserMessageVo` (`content` TEXT, `read` INTEGER, `localId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `remark` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteSyncState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `lastSync` INTEGER, `lastModified` INTEGER, `disabled` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LightNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `createdTime` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LastCursorPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `position` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteLastSyncState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `parent` TEXT, `movedFrom` TEXT, `serverLastModifiedTime` INTEGER, `lastSyncMd5` TEXT, `remark` TEXT, `lastSyncTime` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `target` TEXT, `sessionId` TEXT, `message` TEXT, `sendId` INTEGER, `createdTime` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackingEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `devId` INTEGER, `userId` INTEGER, `clientInfo` TEXT, `page` TEXT, `action` TEXT, `eventTime` INTEGER, `properties` TEXT)");
                // NoteSnippet declares id and position NOT NULL, matching the true notNull flags
                // in its validation block; content and createdTime may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteSnippet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `position` INTEGER NOT NULL, `createdTime` INTEGER)");
                // Every NoteReviewStats column is NOT NULL. Inserts must supply rp, the counters
                // and the times, while SQLite fills the key when it is given as null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteReviewStats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rp` TEXT NOT NULL, `lastViewedTime` INTEGER NOT NULL, `totalViewDuration` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `reviewCount` INTEGER NOT NULL, `lastReviewedTime` INTEGER NOT NULL, `wordCount` INTEGER NOT NULL, `editedCount` INTEGER NOT NULL, `lastEditedTime` INTEGER NOT NULL)");
                // room_master_table keeps the identity hash that RoomOpenHelper reads on later
                // opens to confirm the file matches this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the row with the same fixed id, so running this
                // again leaves one hash row rather than two. The hash text must stay identical to
                // the first string passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89b0378decf1b303192c00ddc3535257')");
            }

            // RoomOpenHelper calls this when it rebuilds the schema destructively, and then calls
            // createAllTables, so every row in the sixteen tables is lost. room_master_table is
            // not dropped here; createAllTables replaces its row.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drop order does not matter because no table declares a foreign key, as the empty
                // foreign-key sets in validation also expect.
                _db.execSQL("DROP TABLE IF EXISTS `Draft`");
                _db.execSQL("DROP TABLE IF EXISTS `ImageModel`");
                _db.execSQL("DROP TABLE IF EXISTS `Note`");
                _db.execSQL("DROP TABLE IF EXISTS `AppTopicVo`");
                _db.execSQL("DROP TABLE IF EXISTS `FolderState`");
                _db.execSQL("DROP TABLE IF EXISTS `ArticleEncode`");
                _db.execSQL("DROP TABLE IF EXISTS `AppMessageVo`");
                _db.execSQL("DROP TABLE IF EXISTS `UserMessageVo`");
                _db.execSQL("DROP TABLE IF EXISTS `NoteSyncState`");
                _db.execSQL("DROP TABLE IF EXISTS `LightNote`");
                _db.execSQL("DROP TABLE IF EXISTS `LastCursorPosition`");
                _db.execSQL("DROP TABLE IF EXISTS `NoteLastSyncState`");
                _db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
                _db.execSQL("DROP TABLE IF EXISTS `TrackingEvent`");
                _db.execSQL("DROP TABLE IF EXISTS `NoteSnippet`");
                _db.execSQL("DROP TABLE IF EXISTS `NoteReviewStats`");
                // Callbacks hear of the destructive migration only after every table is gone, in
                // list order. The null check covers a database built with no callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file and only forwards to user callbacks, so any
            // seeding they do sees the full set of empty tables.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // The same null guard as in dropAllTables, since the callback list may be absent.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any create or migration step has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is stored before the tracker is initialised because the tracker works
                // through this open connection.
                mDatabase = _db;
                // The invalidation tracker is ready on this connection before any user onOpen
                // callback runs.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before migrations run, Room's FTS content-sync triggers are removed so they do not
            // fire while tables are altered. The shadow-table map in createInvalidationTracker is
            // empty, so no FTS table is tracked here.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Empty. After migrations, RoomOpenHelper validates the schema and then calls this,
            // which does nothing further.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected shape of each table and compares it with what TableInfo.read
            // finds in the file. It returns on the first table that differs, so a failure report
            // names one table even when several are off. RoomOpenHelper runs it after migrations.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map capacity equals the column count. Because columns are keyed by name,
                // only the set of names and each column's settings matter to equals, not their
                // order.
                final HashMap<String, TableInfo.Column> _columnsDraft = new HashMap<String, TableInfo.Column>(4);
                // Column arguments are the name, declared type, notNull, position in the primary
                // key (0 means not a key column, 1 the first key column) and default value. id is
                // notNull true here because the Draft DDL says NOT NULL.
                _columnsDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraft.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraft.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraft.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so an index added to the file by a
                // migration or by hand makes the tables unequal and fails validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDraft = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDraft = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDraft = new TableInfo("Draft", _columnsDraft, _foreignKeysDraft, _indicesDraft);
                // Reads the table's real columns, keys and indices from the open file. A missing
                // table reads back with no columns and so never matches.
                final TableInfo _existingDraft = TableInfo.read(_db, "Draft");
                // A difference in any column's type affinity, nullability or key position makes
                // the two descriptions unequal.
                if (! _infoDraft.equals(_existingDraft)) {
                    // The message gives the table name, the entity class path and both
                    // descriptions, so a failed open shows which column diverged. For example, if
                    // Draft.content had been created NOT NULL, Expected would show it nullable and
                    // Found would show it not null.
                    return new RoomOpenHelper.ValidationResult(false, "Draft(me.drarebex.leafnote.model.Draft).\n"
                            + " Expected:\n" + _infoDraft + "\n"
                            + " Found:\n" + _existingDraft);
                }
                final HashMap<String, TableInfo.Column> _columnsImageModel = new HashMap<String, TableInfo.Column>(5);
                // ImageModel's id is AUTOINCREMENT without NOT NULL in the DDL, so it is expected
                // nullable. Every key column below with notNull false follows the same rule.
                _columnsImageModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImageModel.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImageModel.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImageModel.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImageModel.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysImageModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesImageModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoImageModel = new TableInfo("ImageModel", _columnsImageModel, _foreignKeysImageModel, _indicesImageModel);
                final TableInfo _existingImageModel = TableInfo.read(_db, "ImageModel");
                if (! _infoImageModel.equals(_existingImageModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "ImageModel(me.drarebex.leafnote.model.ImageModel).\n"
                            + " Expected:\n" + _infoImageModel + "\n"
                            + " Found:\n" + _existingImageModel);
                }
                final HashMap<String, TableInfo.Column> _columnsNote = new HashMap<String, TableInfo.Column>(8);
                _columnsNote.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNote.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNote.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // path is key position 1, matching PRIMARY KEY(`path`) in the DDL; every other
                // Note column is 0.
                _columnsNote.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNote.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNote.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNote.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNote.put("header", new TableInfo.Column("header", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNote = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNote = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNote = new TableInfo("Note", _columnsNote, _foreignKeysNote, _indicesNote);
                final TableInfo _existingNote = TableInfo.read(_db, "Note");
                if (! _infoNote.equals(_existingNote)) {
                    return new RoomOpenHelper.ValidationResult(false, "Note(me.drarebex.leafnote.model.Note).\n"
                            + " Expected:\n" + _infoNote + "\n"
                            + " Found:\n" + _existingNote);
                }
                // Eleven columns. The localId, id, remark, createdTime and updatedTime set also
                // appears on AppMessageVo and UserMessageVo, and in all three only remark and the
                // two times are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsAppTopicVo = new HashMap<String, TableInfo.Column>(11);
                _columnsAppTopicVo.put("topicGroup", new TableInfo.Column("topicGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("topicName", new TableInfo.Column("topicName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("topicCover", new TableInfo.Column("topicCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("topicBrief", new TableInfo.Column("topicBrief", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("topicLink", new TableInfo.Column("topicLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("topicOrder", new TableInfo.Column("topicOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // localId, not id, is the primary key, at position 1.
                _columnsAppTopicVo.put("localId", new TableInfo.Column("localId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppTopicVo.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppTopicVo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppTopicVo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppTopicVo = new TableInfo("AppTopicVo", _columnsAppTopicVo, _foreignKeysAppTopicVo, _indicesAppTopicVo);
                final TableInfo _existingAppTopicVo = TableInfo.read(_db, "AppTopicVo");
                if (! _infoAppTopicVo.equals(_existingAppTopicVo)) {
                    // AppTopicVo, AppMessageVo, UserMessageVo and TrackingEvent name a net.model
                    // class path and the rest a model path. This text is used only in the failure
                    // message.
                    return new RoomOpenHelper.ValidationResult(false, "AppTopicVo(me.drarebex.leafnote.net.model.AppTopicVo).\n"
                            + " Expected:\n" + _infoAppTopicVo + "\n"
                            + " Found:\n" + _existingAppTopicVo);
                }
                final HashMap<String, TableInfo.Column> _columnsFolderState = new HashMap<String, TableInfo.Column>(4);
                _columnsFolderState.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFolderState.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFolderState.put("collapsed", new TableInfo.Column("collapsed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFolderState.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFolderState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFolderState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFolderState = new TableInfo("FolderState", _columnsFolderState, _foreignKeysFolderState, _indicesFolderState);
                final TableInfo _existingFolderState = TableInfo.read(_db, "FolderState");
                if (! _infoFolderState.equals(_existingFolderState)) {
                    return new RoomOpenHelper.ValidationResult(false, "FolderState(me.drarebex.leafnote.model.FolderState).\n"
                            + " Expected:\n" + _infoFolderState + "\n"
                            + " Found:\n" + _existingFolderState);
                }
                final HashMap<String, TableInfo.Column> _columnsArticleEncode = new HashMap<String, TableInfo.Column>(3);
                _columnsArticleEncode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleEncode.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleEncode.put("encode", new TableInfo.Column("encode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysArticleEncode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesArticleEncode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoArticleEncode = new TableInfo("ArticleEncode", _columnsArticleEncode, _foreignKeysArticleEncode, _indicesArticleEncode);
                final TableInfo _existingArticleEncode = TableInfo.read(_db, "ArticleEncode");
                if (! _infoArticleEncode.equals(_existingArticleEncode)) {
                    return new RoomOpenHelper.ValidationResult(false, "ArticleEncode(me.drarebex.leafnote.model.ArticleEncode).\n"
                            + " Expected:\n" + _infoArticleEncode + "\n"
                            + " Found:\n" + _existingArticleEncode);
                }
                final HashMap<String, TableInfo.Column> _columnsAppMessageVo = new HashMap<String, TableInfo.Column>(9);
                _columnsAppMessageVo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessageVo.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessageVo.put("messageTo", new TableInfo.Column("messageTo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessageVo.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessageVo.put("localId", new TableInfo.Column("localId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessageVo.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessageVo.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessageVo.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessageVo.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppMessageVo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppMessageVo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppMessageVo = new TableInfo("AppMessageVo", _columnsAppMessageVo, _foreignKeysAppMessageVo, _indicesAppMessageVo);
                final TableInfo _existingAppMessageVo = TableInfo.read(_db, "AppMessageVo");
                if (! _infoAppMessageVo.equals(_existingAppMessageVo)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppMessageVo(me.drarebex.leafnote.net.model.AppMessageVo).\n"
                            + " Expected:\n" + _infoAppMessageVo + "\n"
                            + " Found:\n" + _existingAppMessageVo);
                }
                final HashMap<String, TableInfo.Column> _columnsUserMessageVo = new HashMap<String, TableInfo.Column>(7);
                _columnsUserMessageVo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserMessageVo.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserMessageVo.put("localId", new TableInfo.Column("localId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserMessageVo.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserMessageVo.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserMessageVo.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserMessageVo.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserMessageVo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserMessageVo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserMessageVo = new TableInfo("UserMessageVo", _columnsUserMessageVo, _foreignKeysUserMessageVo, _indicesUserMessageVo);
                final TableInfo _existingUserMessageVo = TableInfo.read(_db, "UserMessageVo");
                if (! _infoUserMessageVo.equals(_existingUserMessageVo)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserMessageVo(me.drarebex.leafnote.net.model.UserMessageVo).\n"
                            + " Expected:\n" + _infoUserMessageVo + "\n"
                            + " Found:\n" + _existingUserMessageVo);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteSyncState = new HashMap<String, TableInfo.Column>(5);
                _columnsNoteSyncState.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteSyncState.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteSyncState.put("lastSync", new TableInfo.Column("lastSync", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteSyncState.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteSyncState.put("disabled", new TableInfo.Column("disabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoteSyncState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNoteSyncState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNoteSyncState = new TableInfo("NoteSyncState", _columnsNoteSyncState, _foreignKeysNoteSyncState, _indicesNoteSyncState);
                final TableInfo _existingNoteSyncState = TableInfo.read(_db, "NoteSyncState");
                if (! _infoNoteSyncState.equals(_existingNoteSyncState)) {
                    return new RoomOpenHelper.ValidationResult(false, "NoteSyncState(me.drarebex.leafnote.model.NoteSyncState).\n"
                            + " Expected:\n" + _infoNoteSyncState + "\n"
                            + " Found:\n" + _existingNoteSyncState);
                }
                // LightNote is created, validated, tracked and cleared like the other tables, so
                // all five lists must keep it in step.
                final HashMap<String, TableInfo.Column> _columnsLightNote = new HashMap<String, TableInfo.Column>(3);
                _columnsLightNote.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLightNote.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLightNote.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLightNote = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLightNote = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLightNote = new TableInfo("LightNote", _columnsLightNote, _foreignKeysLightNote, _indicesLightNote);
                final TableInfo _existingLightNote = TableInfo.read(_db, "LightNote");
                if (! _infoLightNote.equals(_existingLightNote)) {
                    return new RoomOpenHelper.ValidationResult(false, "LightNote(me.drarebex.leafnote.model.LightNote).\n"
                            + " Expected:\n" + _infoLightNote + "\n"
                            + " Found:\n" + _existingLightNote);
                }
                final HashMap<String, TableInfo.Column> _columnsLastCursorPosition = new HashMap<String, TableInfo.Column>(3);
                _columnsLastCursorPosition.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLastCursorPosition.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLastCursorPosition.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLastCursorPosition = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLastCursorPosition = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLastCursorPosition = new TableInfo("LastCursorPosition", _columnsLastCursorPosition, _foreignKeysLastCursorPosition, _indicesLastCursorPosition);
                final TableInfo _existingLastCursorPosition = TableInfo.read(_db, "LastCursorPosition");
                if (! _infoLastCursorPosition.equals(_existingLastCursorPosition)) {
                    return new RoomOpenHelper.ValidationResult(false, "LastCursorPosition(me.drarebex.leafnote.model.LastCursorPosition).\n"
                            + " Expected:\n" + _infoLastCursorPosition + "\n"
                            + " Found:\n" + _existingLastCursorPosition);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteLastSyncState = new HashMap<String, TableInfo.Column>(8);
                // Nothing in NoteLastSyncState is NOT NULL, so every column, path included, is
                // expected nullable here.
                _columnsNoteLastSyncState.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteLastSyncState.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteLastSyncState.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteLastSyncState.put("movedFrom", new TableInfo.Column("movedFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteLastSyncState.put("serverLastModifiedTime", new TableInfo.Column("serverLastModifiedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteLastSyncState.put("lastSyncMd5", new TableInfo.Column("lastSyncMd5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteLastSyncState.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteLastSyncState.put("lastSyncTime", new TableInfo.Column("lastSyncTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoteLastSyncState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNoteLastSyncState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNoteLastSyncState = new TableInfo("NoteLastSyncState", _columnsNoteLastSyncState, _foreignKeysNoteLastSyncState, _indicesNoteLastSyncState);
                final TableInfo _existingNoteLastSyncState = TableInfo.read(_db, "NoteLastSyncState");
                if (! _infoNoteLastSyncState.equals(_existingNoteLastSyncState)) {
                    return new RoomOpenHelper.ValidationResult(false, "NoteLastSyncState(me.drarebex.leafnote.model.NoteLastSyncState).\n"
                            + " Expected:\n" + _infoNoteLastSyncState + "\n"
                            + " Found:\n" + _existingNoteLastSyncState);
                }
                final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(6);
                _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessage.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessage.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessage.put("sendId", new TableInfo.Column("sendId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessage.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
                final TableInfo _existingChatMessage = TableInfo.read(_db, "ChatMessage");
                if (! _infoChatMessage.equals(_existingChatMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatMessage(me.drarebex.leafnote.model.ChatMessage).\n"
                            + " Expected:\n" + _infoChatMessage + "\n"
                            + " Found:\n" + _existingChatMessage);
                }
                final HashMap<String, TableInfo.Column> _columnsTrackingEvent = new HashMap<String, TableInfo.Column>(8);
                _columnsTrackingEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackingEvent.put("devId", new TableInfo.Column("devId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackingEvent.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackingEvent.put("clientInfo", new TableInfo.Column("clientInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackingEvent.put("page", new TableInfo.Column("page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackingEvent.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackingEvent.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackingEvent.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrackingEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrackingEvent = new TableInfo("TrackingEvent", _columnsTrackingEvent, _foreignKeysTrackingEvent, _indicesTrackingEvent);
                final TableInfo _existingTrackingEvent = TableInfo.read(_db, "TrackingEvent");
                if (! _infoTrackingEvent.equals(_existingTrackingEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "TrackingEvent(me.drarebex.leafnote.net.model.TrackingEvent).\n"
                            + " Expected:\n" + _infoTrackingEvent + "\n"
                            + " Found:\n" + _existingTrackingEvent);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteSnippet = new HashMap<String, TableInfo.Column>(4);
                // NoteSnippet's id and position are notNull true, matching its DDL, while content
                // and createdTime are expected nullable.
                _columnsNoteSnippet.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteSnippet.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteSnippet.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteSnippet.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoteSnippet = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNoteSnippet = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNoteSnippet = new TableInfo("NoteSnippet", _columnsNoteSnippet, _foreignKeysNoteSnippet, _indicesNoteSnippet);
                final TableInfo _existingNoteSnippet = TableInfo.read(_db, "NoteSnippet");
                if (! _infoNoteSnippet.equals(_existingNoteSnippet)) {
                    return new RoomOpenHelper.ValidationResult(false, "NoteSnippet(me.drarebex.leafnote.model.NoteSnippet).\n"
                            + " Expected:\n" + _infoNoteSnippet + "\n"
                            + " Found:\n" + _existingNoteSnippet);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteReviewStats = new HashMap<String, TableInfo.Column>(10);
                // All ten NoteReviewStats columns are expected notNull, mirroring the DDL, so
                // relaxing any of them in only one place fails validation.
                _columnsNoteReviewStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("rp", new TableInfo.Column("rp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("lastViewedTime", new TableInfo.Column("lastViewedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("totalViewDuration", new TableInfo.Column("totalViewDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("reviewCount", new TableInfo.Column("reviewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("lastReviewedTime", new TableInfo.Column("lastReviewedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("wordCount", new TableInfo.Column("wordCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("editedCount", new TableInfo.Column("editedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteReviewStats.put("lastEditedTime", new TableInfo.Column("lastEditedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoteReviewStats = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNoteReviewStats = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNoteReviewStats = new TableInfo("NoteReviewStats", _columnsNoteReviewStats, _foreignKeysNoteReviewStats, _indicesNoteReviewStats);
                final TableInfo _existingNoteReviewStats = TableInfo.read(_db, "NoteReviewStats");
                if (! _infoNoteReviewStats.equals(_existingNoteReviewStats)) {
                    return new RoomOpenHelper.ValidationResult(false, "NoteReviewStats(me.drarebex.leafnote.model.NoteReviewStats).\n"
                            + " Expected:\n" + _infoNoteReviewStats + "\n"
                            + " Found:\n" + _existingNoteReviewStats);
                }
                // Reached only when all sixteen tables matched. The true result lets
                // RoomOpenHelper finish the open or migration.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "89b0378decf1b303192c00ddc3535257", "fce42990a618a570319a5343f9382bee");
        // The helper configuration takes the context and file name from Room's
        // DatabaseConfiguration. A null name there gives an in-memory database under
        // SupportSQLiteOpenHelper's rules.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory builds the actual helper, so the SQLite implementation can change
        // without touching this class. The RoomOpenHelper callback is what ties that helper to the
        // schema above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists every table whose writes should notify observers. A table left out would be written
     * without invalidating the observed queries that read it.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow-table mapping and no views are given, so each name below is tracked as itself.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These sixteen names must match the CREATE TABLE names exactly, or the tracker cannot
        // watch those tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Draft","ImageModel","Note","AppTopicVo","FolderState","ArticleEncode","AppMessageVo","UserMessageVo","NoteSyncState","LightNote","LastCursorPosition","NoteLastSyncState","ChatMessage","TrackingEvent","NoteSnippet","NoteReviewStats");
    }

    /**
     * Deletes every row from all sixteen tables but keeps the schema and the room_master_table
     * row.
     */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread unless the builder allowed main-thread queries,
        // since the deletes, checkpoint and VACUUM can be slow.
        super.assertNotMainThread();
        // Getting the writable database may itself open the file and run create or migration steps
        // first.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction makes the sixteen deletes all-or-nothing: if one throws,
            // endTransaction rolls back the ones before it.
            super.beginTransaction();
            // DELETE FROM without WHERE keeps the AUTOINCREMENT counters in sqlite_sequence, so
            // new ids continue past the largest one ever used. For example, a Draft table that
            // held ids 1 to 5 hands out 6 next after clearing.
            _db.execSQL("DELETE FROM `Draft`");
            _db.execSQL("DELETE FROM `ImageModel`");
            _db.execSQL("DELETE FROM `Note`");
            _db.execSQL("DELETE FROM `AppTopicVo`");
            _db.execSQL("DELETE FROM `FolderState`");
            _db.execSQL("DELETE FROM `ArticleEncode`");
            _db.execSQL("DELETE FROM `AppMessageVo`");
            _db.execSQL("DELETE FROM `UserMessageVo`");
            _db.execSQL("DELETE FROM `NoteSyncState`");
            _db.execSQL("DELETE FROM `LightNote`");
            _db.execSQL("DELETE FROM `LastCursorPosition`");
            _db.execSQL("DELETE FROM `NoteLastSyncState`");
            _db.execSQL("DELETE FROM `ChatMessage`");
            _db.execSQL("DELETE FROM `TrackingEvent`");
            _db.execSQL("DELETE FROM `NoteSnippet`");
            _db.execSQL("DELETE FROM `NoteReviewStats`");
            // Marks the transaction for commit. If a delete throws, this line is skipped and
            // endTransaction rolls back.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether or not the deletes succeeded, and the steps after it
            // run in both cases.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file. The returned
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, which is why it comes after endTransaction.
            // It rebuilds the file to reclaim freed pages and runs only when write-ahead logging
            // is off.
            if (!_db.isWriteAheadLoggingEnabled()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the single NoteDao for this database, building NoteDaoImpl on first use with
     * double-checked locking. For example, if threads A and B both see null, A takes the lock and
     * assigns; B then takes the lock, sees the field set and returns A's instance.
     */
    @Override
    public NoteDao noteDao() {
        // The fast path takes no lock. Because the field is volatile, a non-null value here is a
        // fully constructed DAO.
        if (noteDao != null) {
            return noteDao;
        } else {
            // Locks on the database itself, the same monitor every DAO getter uses, so first
            // creations of any two DAOs run one after the other.
            synchronized(this) {
                // Checks again under the lock, because another thread may have created the DAO
                // while this one waited.
                if(noteDao == null) {
                    noteDao = new NoteDaoImpl(this);
                }
                return noteDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as noteDao, building DraftDaoImpl once and returning it on every
     * later call.
     */
    @Override
    public DraftDao draftDao() {
        if (draftDao != null) {
            return draftDao;
        } else {
            synchronized(this) {
                if(draftDao == null) {
                    draftDao = new DraftDaoImpl(this);
                }
                return draftDao;
            }
        }
    }

    /**
     * Builds ChatMessageDaoImpl at most once under the shared lock and serves later calls from the
     * volatile field.
     */
    @Override
    public ChatMessageDao chatMessageDao() {
        if (chatMessageDao != null) {
            return chatMessageDao;
        } else {
            synchronized(this) {
                if(chatMessageDao == null) {
                    chatMessageDao = new ChatMessageDaoImpl(this);
                }
                return chatMessageDao;
            }
        }
    }

    /**
     * Builds ImageDaoImpl as the ImageModelDao on first call, under the same double-checked lock.
     */
    @Override
    public ImageModelDao imageModelDao() {
        if (imageModelDao != null) {
            return imageModelDao;
        } else {
            synchronized(this) {
                if(imageModelDao == null) {
                    imageModelDao = new ImageDaoImpl(this);
                }
                return imageModelDao;
            }
        }
    }

    /**
     * Lazily creates FolderStateDaoImpl with this database as its argument and caches it for later
     * calls.
     */
    @Override
    public FolderStateDao folderStateDao() {
        if (folderStateDao != null) {
            return folderStateDao;
        } else {
            synchronized(this) {
                if(folderStateDao == null) {
                    folderStateDao = new FolderStateDaoImpl(this);
                }
                return folderStateDao;
            }
        }
    }

    /**
     * The DAO built here gets this database instance, so it works through the same open helper and
     * transactions as the other DAOs.
     */
    @Override
    public LastCursorPositionDao lastCursorPositionDao() {
        if (lastCursorPositionDao != null) {
            return lastCursorPositionDao;
        } else {
            synchronized(this) {
                if(lastCursorPositionDao == null) {
                    lastCursorPositionDao = new LastCursorPositionDaoImpl(this);
                }
                return lastCursorPositionDao;
            }
        }
    }

    /**
     * Creates TrackingEventDaoImpl once under the shared lock; later callers read the cached field
     * without locking.
     */
    @Override
    public TrackingEventDao trackingEventDao() {
        if (trackingEventDao != null) {
            return trackingEventDao;
        } else {
            synchronized(this) {
                if(trackingEventDao == null) {
                    trackingEventDao = new TrackingEventDaoImpl(this);
                }
                return trackingEventDao;
            }
        }
    }

    /**
     * Creates PlaceholderDaoImpl on first use in the same double-checked way and returns the
     * cached instance afterwards.
     */
    @Override
    public PlaceholderDao placeholderDao() {
        if (placeholderDao != null) {
            return placeholderDao;
        } else {
            synchronized(this) {
                if(placeholderDao == null) {
                    placeholderDao = new PlaceholderDaoImpl(this);
                }
                return placeholderDao;
            }
        }
    }

    /**
     * Lazily builds NoteSyncStateDaoImpl once and returns that same instance to every caller.
     */
    @Override
    public NoteSyncStateDao noteSyncStateDao() {
        if (noteSyncStateDao != null) {
            return noteSyncStateDao;
        } else {
            synchronized(this) {
                if(noteSyncStateDao == null) {
                    noteSyncStateDao = new NoteSyncStateDaoImpl(this);
                }
                return noteSyncStateDao;
            }
        }
    }

    /**
     * Builds ArticleEncodeDaoImpl at most once, guarded by the lock on this database.
     */
    @Override
    public ArticleEncodeDao articleEncodeDao() {
        if (articleEncodeDao != null) {
            return articleEncodeDao;
        } else {
            synchronized(this) {
                if(articleEncodeDao == null) {
                    articleEncodeDao = new ArticleEncodeDaoImpl(this);
                }
                return articleEncodeDao;
            }
        }
    }

    /**
     * Builds NoteLastSyncDaoImpl as the NoteLastSyncStateDao on first call and caches it in the
     * volatile field.
     */
    @Override
    public NoteLastSyncStateDao noteLastSyncStateDao() {
        if (noteLastSyncStateDao != null) {
            return noteLastSyncStateDao;
        } else {
            synchronized(this) {
                if(noteLastSyncStateDao == null) {
                    noteLastSyncStateDao = new NoteLastSyncDaoImpl(this);
                }
                return noteLastSyncStateDao;
            }
        }
    }

    /**
     * Creates AppMessageDaoImpl once; concurrent first callers all receive the instance made by
     * whichever thread took the lock first.
     */
    @Override
    public AppMessageDao appMessageDao() {
        if (appMessageDao != null) {
            return appMessageDao;
        } else {
            synchronized(this) {
                if(appMessageDao == null) {
                    appMessageDao = new AppMessageDaoImpl(this);
                }
                return appMessageDao;
            }
        }
    }

    /**
     * UserMessageDaoImpl is the implementation returned for UserMessageVoDao, created once under
     * the shared lock.
     */
    @Override
    public UserMessageVoDao userMessageVoDao() {
        if (userMessageVoDao != null) {
            return userMessageVoDao;
        } else {
            synchronized(this) {
                if(userMessageVoDao == null) {
                    userMessageVoDao = new UserMessageDaoImpl(this);
                }
                return userMessageVoDao;
            }
        }
    }

    /**
     * Lazily builds AppTopicVoDaoImpl with the same fast unlocked read and locked re-check as the
     * other getters.
     */
    @Override
    public AppTopicVoDao appTopicVoDao() {
        if (appTopicVoDao != null) {
            return appTopicVoDao;
        } else {
            synchronized(this) {
                if(appTopicVoDao == null) {
                    appTopicVoDao = new AppTopicVoDaoImpl(this);
                }
                return appTopicVoDao;
            }
        }
    }

    /**
     * Creates NoteSnippetDaoImpl on first use and returns the cached instance on every later call.
     */
    @Override
    public NoteSnippetDao noteSnippetDao() {
        if (noteSnippetDao != null) {
            return noteSnippetDao;
        } else {
            synchronized(this) {
                if(noteSnippetDao == null) {
                    noteSnippetDao = new NoteSnippetDaoImpl(this);
                }
                return noteSnippetDao;
            }
        }
    }

    /**
     * Builds NoteReviewStatsDaoImpl once under the lock on this database; its field is the first
     * one declared in the class.
     */
    @Override
    public NoteReviewStatsDao noteReviewStatsDao() {
        if (noteReviewStatsDao != null) {
            return noteReviewStatsDao;
        } else {
            synchronized(this) {
                if(noteReviewStatsDao == null) {
                    noteReviewStatsDao = new NoteReviewStatsDaoImpl(this);
                }
                return noteReviewStatsDao;
            }
        }
    }
}
