/*
 * Builds one Room database file, leaf.db, for the whole process and hands out its DAOs. Callers
 * reach the shared holder through the static getInstance, which forwards to Provider.getInstance.
 * That method creates the holder lazily with double-checked locking on the volatile INSTANCE
 * field, using the Context from UtilsApp.getApp(). The constructor registers the sixteen Migration
 * singletons of this package, which together step the schema from version 1 up to 17. Every DAO
 * getter then delegates to the one Database the constructor built.
 */
package app.converter;

import android.content.Context;

import androidx.room.Room;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Deprecated;
import kotlin.jvm.internal.Reflection;

import me.drarebex.leafnote.db.Database;
import me.drarebex.utils.UtilsApp;

import app.dao.AppMessageDao;
import app.dao.AppTopicVoDao;
import app.dao.ArticleEncodeDao;
import app.dao.ChatMessageDao;
import app.dao.DraftDao;
import app.dao.FolderStateDao;
import app.dao.ImageModelDao;
import app.dao.LastCursorPositionDao;
import app.dao.NoteDao;
import app.dao.NoteLastSyncStateDao;
import app.dao.NoteReviewStatsDao;
import app.dao.NoteSnippetDao;
import app.dao.NoteSyncStateDao;
import app.dao.PlaceholderDao;
import app.dao.TrackingEventDao;
import app.dao.UserMessageVoDao;

public final class AppDatabaseHolder {
    /**
     * The database
     */
    @NotNull public Database database;

    /**
     * Null until the first getInstance call, and assigned only inside Provider.getInstance. It is
     * volatile so that a thread taking the unlocked fast path sees a fully constructed holder
     * rather than a partly published one.
     */
    @Nullable
    public static volatile AppDatabaseHolder INSTANCE;

    /**
     * Holds the lazy-creation logic. Companion and Provider below point to this same object, so
     * every name leads to the one INSTANCE.
     */
    @NotNull
    public static final Provider provider = new Provider();

    /** The same provider, under the names Kotlin- and Java-style callers reach it by. */
    @NotNull
    public static final Provider Companion = provider;

    @NotNull
    public static final Provider Provider = provider;

    /**
     * The first call anywhere builds the holder and its Room database, so UtilsApp.getApp() must
     * already supply a usable Context at that moment.
     */
    public static @NotNull AppDatabaseHolder getInstance() {
        return provider.getInstance();
    }

    public static final class Provider {
        public @NotNull AppDatabaseHolder getInstance() {
            // Fast path: once INSTANCE is set, callers return it without taking the lock.
            if (AppDatabaseHolder.INSTANCE == null) {
                synchronized (Reflection.getOrCreateKotlinClass(AppDatabaseHolder.class)) {
                    // Checked again under the lock, so a thread that waited while another finished
                    // construction finds the new INSTANCE here and does not build a second
                    // database.
                    if (AppDatabaseHolder.INSTANCE == null) {
                        INSTANCE = new AppDatabaseHolder(UtilsApp.getApp());
                    }
                }
            }
            // Not null here: either it was already set, or this call has just assigned it.
            return INSTANCE;
        }

        /**
         * Alias of getInstance that returns the holder, not the Room Database object.
         */
        public @NotNull AppDatabaseHolder getDatabase() {
            return getInstance();
        }
    }

    /**
     * Room's build() only prepares the database. The file is opened, and any pending migrations
     * run, on the first real access through a DAO.
     */
    public AppDatabaseHolder(Context context) {
        // Room chains migrations by their start and end versions, not by the order of this list.
        // For example, a file on disk at version 9 runs 9→10, 10→11 and so on through 16→17, which
        // is eight steps. If no chain reaches the version declared on Database, opening the
        // database fails.
        Database db = Room.databaseBuilder(context, Database.class, "leaf.db")
                .addMigrations(DraftMigration.instance, ImageModelMigration.instance, ImageModelRecreateMigration.instance,
                        AppTopicMigration.instance, AppMessageMigration.instance, FolderStateMigration.instance,
                        ArticleEncodeMigration.instance, UserMessageMigration.instance, LightNoteMigration.instance,
                        NoteSyncStateDisabledMigration.instance, LastCursorPositionMigration.instance,
                        NoteLastSyncStateMigration.instance, ChatMessageMigration.instance, TrackingEventMigration.instance,
                        NoteSnippetMigration.instance, NoteReviewStatsMigration.instance)
                .build();

        database = db;
    }

    /**
     * Each getter returns the DAO named by its return type, not by the getter's name. Several
     * getters share the same DAO type.
     */
    public @NotNull DraftDao getDraftDao() {
        return database.draftDao();
    }

    public @NotNull ImageModelDao getImageDao() {
        return database.imageModelDao();
    }

    public @NotNull FolderStateDao getNoteDao() {
        return database.folderStateDao();
    }

    public @NotNull ImageModelDao getTrackingDao() {
        return database.imageModelDao();
    }

    public @NotNull LastCursorPositionDao getChatDao() {
        return database.lastCursorPositionDao();
    }

    public @NotNull PlaceholderDao getTopicDao() {
        return database.placeholderDao();
    }

    public @NotNull ArticleEncodeDao getAppMessageDao() {
        return database.articleEncodeDao();
    }

    public @NotNull AppMessageDao getFolderDao() {
        return database.appMessageDao();
    }

    public @NotNull NoteDao getUserMessageDao() {
        return database.noteDao();
    }

    public @NotNull NoteLastSyncStateDao getLightNoteDao() {
        return database.noteLastSyncStateDao();
    }

    public @NotNull NoteReviewStatsDao getNoteSyncDao() {
        return database.noteReviewStatsDao();
    }

    public @NotNull NoteSnippetDao getArticleDao() {
        return database.noteSnippetDao();
    }

    @Deprecated(message = "The old note sync state is depressed")
    public @NotNull NoteSyncStateDao getOldNoteSyncStateDao() {
        return database.noteSyncStateDao();
    }

    public @NotNull NoteReviewStatsDao getNoteReviewDao() {
        return database.noteReviewStatsDao();
    }

    public @NotNull TrackingEventDao getTextDao() {
        return database.trackingEventDao();
    }

    public @NotNull UserMessageVoDao getCursorDao() {
        return database.userMessageVoDao();
    }

    public @NotNull FolderStateDao getFolderStateDao() {
        return database.folderStateDao();
    }

    public @NotNull NoteSnippetDao noteSnippetDao() {
        return database.noteSnippetDao();
    }

    public @NotNull NoteSnippetDao getSnippetDao() {
        return database.noteSnippetDao();
    }

    public @NotNull ChatMessageDao getChatMessageDao() {
        return database.chatMessageDao();
    }

    public @NotNull NoteLastSyncStateDao getNoteLastSyncStateDao() {
        return database.noteLastSyncStateDao();
    }

    public @NotNull NoteLastSyncStateDao getSyncStateDao() {
        return database.noteLastSyncStateDao();
    }
}
