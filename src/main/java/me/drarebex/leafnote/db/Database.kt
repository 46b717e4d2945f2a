/*
 * Declares the app's Room database, which maps the listed entity classes to tables and gives one
 * DAO accessor per data area. Room generates the concrete subclass, so callers obtain DAOs through
 * these abstract methods and never construct them. Every DAO returned by one database instance
 * shares the same underlying SQLite file.
 */
package me.drarebex.leafnote.db

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.converter.TypeConverters as Converters
import app.dao.AppMessageDao
import app.dao.AppTopicVoDao
import app.dao.ArticleEncodeDao
import app.dao.ChatMessageDao
import app.dao.DraftDao
import app.dao.FolderStateDao
import app.dao.ImageModelDao
import app.dao.LastCursorPositionDao
import app.dao.NoteDao
import app.dao.NoteLastSyncStateDao
import app.dao.NoteReviewStatsDao
import app.dao.NoteSnippetDao
import app.dao.NoteSyncStateDao
import app.dao.PlaceholderDao
import app.dao.TrackingEventDao
import app.dao.UserMessageVoDao
import me.drarebex.leafnote.model.ArticleEncode
import me.drarebex.leafnote.model.ChatMessage
import me.drarebex.leafnote.model.Draft
import me.drarebex.leafnote.model.FolderState
import me.drarebex.leafnote.model.ImageModel
import me.drarebex.leafnote.model.LastCursorPosition
import me.drarebex.leafnote.model.LightNote
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteLastSyncState
import me.drarebex.leafnote.model.NoteReviewStats
import me.drarebex.leafnote.model.NoteSnippet
import me.drarebex.leafnote.model.NoteSyncState
import me.drarebex.leafnote.net.model.AppMessageVo
import me.drarebex.leafnote.net.model.AppTopicVo
import me.drarebex.leafnote.net.model.TrackingEvent
import me.drarebex.leafnote.net.model.UserMessageVo

/**
 * The type converters are imported under the alias Converters because their class name clashes
 * with Room's TypeConverters annotation. Adding, removing or changing any entity in this list
 * changes the schema, so version 17 must be raised and a matching migration supplied, or Room will
 * refuse to open an existing database.
 */
@TypeConverters(Converters::class)
@androidx.room.Database(entities = [
    Draft::class,
    ImageModel::class,
    Note::class,
    AppTopicVo::class,
    FolderState::class,
    ArticleEncode::class,
    AppMessageVo::class,
    UserMessageVo::class,
    NoteSyncState::class,
    LightNote::class,
    LastCursorPosition::class,
    NoteLastSyncState::class,
    ChatMessage::class,
    TrackingEvent::class,
    NoteSnippet::class,
    NoteReviewStats::class],
    version = 17
)
abstract class Database : RoomDatabase() {

    abstract fun draftDao(): DraftDao
    abstract fun imageModelDao(): ImageModelDao
    abstract fun noteDao(): NoteDao
    abstract fun appTopicVoDao(): AppTopicVoDao
    abstract fun folderStateDao(): FolderStateDao
    abstract fun articleEncodeDao(): ArticleEncodeDao
    abstract fun appMessageDao(): AppMessageDao
    abstract fun userMessageVoDao(): UserMessageVoDao
    abstract fun noteSnippetDao(): NoteSnippetDao
    abstract fun placeholderDao(): PlaceholderDao
    abstract fun lastCursorPositionDao(): LastCursorPositionDao
    /**
     * NoteSyncState and NoteLastSyncState are both registered as entities, so both tables exist
     * and this older accessor still works against its own table.
     */
    @Deprecated("This method is deprecated, use #noteLastSyncStateDao method instead.")
    abstract fun noteSyncStateDao(): NoteSyncStateDao
    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun trackingEventDao(): TrackingEventDao
    /**
     * Reads and writes the NoteLastSyncState table, which is separate from the table behind
     * noteSyncStateDao.
     */
    abstract fun noteLastSyncStateDao(): NoteLastSyncStateDao
    abstract fun noteReviewStatsDao(): NoteReviewStatsDao
}
