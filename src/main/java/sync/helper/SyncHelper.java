/*
 * Keeps a local database of per-file sync records in step with a remote file store for note files
 * under one root directory. The upload and download helpers call the remote FileSystem and add a
 * SyncFailure to a list the caller owns when a call fails. On success they insert a new record or
 * update the existing one with the file's MD5, the server modification time and the current time.
 * Paths are stored relative to baseDir by cutting out the root path, and resolveFile joins them
 * back. The record-writing methods catch any Throwable, print it, and return either Unit or a
 * failure value instead of throwing.
 */
package sync.helper;

import android.text.TextUtils;

import app.remote.server.FileSystem;

import app.converter.AppDatabaseHolder;

import extensions.FileExtensionsKt;

import files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import app.social.Logger;

import me.drarebex.leafnote.PanGu;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.NoteLastSyncState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.sync.CloudResource;
import app.sync.SyncFailure;

@SourceDebugExtension("SMAP\nSyncHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SyncHelper.kt\nme/drarebex/leafnote/async/sync/helper/SyncHelper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,224:1\n1855#2,2:225\n1855#2,2:227\n*S KotlinDebug\n*F\n+ 1 SyncHelper.kt\nme/drarebex/leafnote/async/sync/helper/SyncHelper\n*L\n45#1:225,2\n77#1:227,2\n*E\n")
public final class SyncHelper {
   /**
    * Shared instance; the static methods use it only to reach logDebug.
    */
   @NotNull
   public static final SyncHelper INSTANCE = new SyncHelper();
   /**
    * Root that every stored relative path is measured from; the value is read once, when the class
    * is initialised.
    */
   @NotNull
   public static final File baseDir = NoteFileUtils.getRoot();

   @JvmStatic
   public static final boolean isRemoteNewer(@NotNull NoteLastSyncState syncState, @NotNull CloudResource remoteFile) {
      Intrinsics.checkNotNullParameter(syncState, "syncState");
      Intrinsics.checkNotNullParameter(remoteFile, "remoteFile");
      Date lastModified = syncState.getServerLastModifiedTime();
      // Only a strictly later remote time counts as newer, so equal times give false. A null time
      // on either side also gives false here and in isRemoteNotNewer, so callers need a third
      // branch for records or resources that lack a time.
      return lastModified != null && remoteFile.getLastUpdateTime() != null && remoteFile.getLastUpdateTime().after(syncState.getServerLastModifiedTime());
   }

   @JvmStatic
   public static final boolean isRemoteNotNewer(@NotNull NoteLastSyncState syncState, @NotNull CloudResource remoteFile) {
      Intrinsics.checkNotNullParameter(syncState, "syncState");
      Intrinsics.checkNotNullParameter(remoteFile, "remoteFile");
      Date lastModified = syncState.getServerLastModifiedTime();
      // This is the complement of isRemoteNewer only when both times exist. For example, a stored
      // time of 10:00 and a remote time of 10:00 give true here and false there.
      return lastModified != null && remoteFile.getLastUpdateTime() != null && !remoteFile.getLastUpdateTime().after(syncState.getServerLastModifiedTime());
   }

   /** Creates a sync record for the file if none exists yet. */
   @JvmStatic
   @NotNull
   public static final Object ensureSyncState(@NotNull File file) {
      Intrinsics.checkNotNullParameter(file, "file");
      Object result;
      try {
         String path = file.getPath();
         Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
         String relativePath = pathRelative(path);
         AppDatabaseHolder.Provider database = AppDatabaseHolder.provider;
         // A record is inserted only when findByPath returns nothing, so an existing record is
         // left as it is. The new record gets an empty parent and no MD5 or server time.
         if (database.getInstance().getNoteLastSyncStateDao().findByPath(relativePath).isEmpty()) {
            NoteLastSyncState state = new NoteLastSyncState();
            state.setPath(relativePath);
            state.setParent("");
            state.setLastSyncTime(new Date());
            database.getInstance().getNoteLastSyncStateDao().insert(state);
         }

         result = Unit.INSTANCE;
      } catch (Throwable e) {
         // Any Throwable, database errors included, becomes a failure value instead of
         // propagating.
         result = ResultKt.createFailure(e);
      }

      // Callers get Unit on success or the failure wrapper. The stack trace is printed, but
      // nothing is rethrown.
      Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
      if (error != null) {
         error.printStackTrace();
      }

      return result;
   }

   @JvmStatic
   @NotNull
   public static final Object saveSyncState(@NotNull File file, @NotNull CloudResource remoteFile) {
      Intrinsics.checkNotNullParameter(file, "file");
      Intrinsics.checkNotNullParameter(remoteFile, "remoteFile");
      Object result;
      try {
         // Always builds a fresh record and inserts it. updateSyncState is the path for a record
         // the caller already holds.
         NoteLastSyncState state = new NoteLastSyncState();
         String path = file.getPath();
         Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
         state.setPath(pathRelative(path));
         String parent = file.getParent();
         // A path with no parent directory gets an empty parent before it is made relative.
         if (parent == null) {
            parent = "";
         }

         state.setParent(pathRelative(parent));
         state.setServerLastModifiedTime(remoteFile.getLastUpdateTime());
         // The MD5 of the local content at this moment becomes the baseline that later comparisons
         // use.
         state.setLastSyncMd5(FileUtils.md5(file));
         state.setLastSyncTime(new Date());
         AppDatabaseHolder.getInstance().getNoteLastSyncStateDao().insert(state);
         result = Unit.INSTANCE;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
      if (error != null) {
         error.printStackTrace();
      }

      return result;
   }

   @JvmStatic
   public static final void renameSyncState(@NotNull String ofPath, @NotNull String fromPath) {
      Intrinsics.checkNotNullParameter(ofPath, "ofPath");
      Intrinsics.checkNotNullParameter(fromPath, "fromPath");
      File file = new File(ofPath);
      // ofPath is the new location and must already exist on disk; otherwise nothing changes.
      // Whether it is a directory decides which branch runs.
      if (!file.exists()) {
         return;
      }

      // Both paths are made relative so they match the keys stored in the records.
      String fromRelativePath = pathRelative(fromPath);
      String ofRelativePath = pathRelative(ofPath);
      if (FileExtensionsKt.isDirectory(file)) {
         // Move every record below the old directory to the new one.
         // The prefix query also matches siblings ("/a" finds "/ab"), so only the directory and
         // what lies below it are kept.
         List<NoteLastSyncState> renamed = new ArrayList<>();
         for (NoteLastSyncState found : AppDatabaseHolder.getInstance().getNoteLastSyncStateDao().findByPathPrefix(fromRelativePath)) {
            String foundPath = found.getPath();
            if (foundPath != null && FileUtils.isUnderPath(foundPath, fromRelativePath)) {
               renamed.add(found);
            }
         }

         for(NoteLastSyncState syncState : renamed) {
            // movedFrom keeps the first path a record had. It is set only when empty, so after
            // renames a→b→c it still holds a.
            if (TextUtils.isEmpty((CharSequence)syncState.getMovedFrom())) {
               syncState.setMovedFrom(syncState.getPath());
            }

            String path = syncState.getPath();
            // replaceFirst swaps the old directory prefix for the new one. For example, moving
            // "/a" to "/z" turns path "/a/x.md" into "/z/x.md" and parent "/a" into "/z".
            syncState.setPath(path != null ? StringsKt.replaceFirst(path, fromRelativePath, ofRelativePath, false) : null);
            String parent = syncState.getParent();
            syncState.setParent(parent != null ? StringsKt.replaceFirst(parent, fromRelativePath, ofRelativePath, false) : null);
         }

         // All changed records are written in one updateAll call; when nothing matched, the list
         // passed is empty.
         AppDatabaseHolder.getInstance().getNoteLastSyncStateDao().updateAll(renamed);
         return;
      }

      AppDatabaseHolder.Provider database = AppDatabaseHolder.provider;
      // Only the first record found for the old path is renamed.
      NoteLastSyncState syncState = (NoteLastSyncState)CollectionsKt.firstOrNull(database.getInstance().getNoteLastSyncStateDao().findByPath(fromRelativePath));
      if (syncState != null) {
         if (TextUtils.isEmpty((CharSequence)syncState.getMovedFrom())) {
            syncState.setMovedFrom(syncState.getPath());
         }

         syncState.setPath(ofRelativePath);
         String parent = file.getParent();
         // For a single file, the parent is taken from the new file's location instead of by
         // string replacement.
         syncState.setParent(pathRelative(parent == null ? "" : parent));
         database.getInstance().getNoteLastSyncStateDao().update(syncState);
      }

   }

   @JvmStatic
   @NotNull
   public static final Object updateSyncState(@NotNull File file, @NotNull NoteLastSyncState state, @NotNull CloudResource remoteFile) {
      Intrinsics.checkNotNullParameter(file, "file");
      Intrinsics.checkNotNullParameter(state, "state");
      Intrinsics.checkNotNullParameter(remoteFile, "remoteFile");
      Object result;
      try {
         // The caller's record is changed in place before it is saved. If the database update then
         // fails, the object still holds the new MD5 and times.
         state.setLastSyncMd5(FileUtils.md5(file));
         state.setServerLastModifiedTime(remoteFile.getLastUpdateTime());
         state.setLastSyncTime(new Date());
         AppDatabaseHolder.getInstance().getNoteLastSyncStateDao().update(state);
         result = Unit.INSTANCE;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
      if (error != null) {
         error.printStackTrace();
      }

      return result;
   }

   @JvmStatic
   public static final void uploadFile(@NotNull FileSystem server, @NotNull File file, @Nullable NoteLastSyncState syncState, @NotNull String fileRelativePath, @NotNull List<SyncFailure> failures) {
      Intrinsics.checkNotNullParameter(server, "server");
      Intrinsics.checkNotNullParameter(file, "file");
      Intrinsics.checkNotNullParameter(fileRelativePath, "fileRelativePath");
      Intrinsics.checkNotNullParameter(failures, "failures");
      // The result is checked for failure first, then for success. If neither holds, nothing is
      // recorded or logged.
      final app.bean.Result<Boolean> result = server.upload(file, fileRelativePath);
      if (result.isFailed()) {
         String path = file.getPath();
         Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
         // Upload failures are keyed by the absolute local path, while downloadFile keys its
         // failures by the relative path.
         failures.add(SyncFailure.FACTORY.uploadFailure(path, result));
         // The message is built inside a function so the string is produced only when logDebug
         // passes it on.
         final class UploadFailureMessage extends Lambda<String> implements Function0<String> {
            public UploadFailureMessage() {
               super(0);
            }

            @Override
            @NotNull
            public final String invoke() {
               return "failed to upload file [" + fileRelativePath + "], code [" + result.getCode() + "], msg [" + result.getMessage() + "].";
            }
         }
         INSTANCE.logDebug(new UploadFailureMessage());
      } else if (result.isSuccess()) {
         // After the upload, the file info is read back so the stored modification time comes from
         // the server. That time is what isRemoteNewer compares against later.
         final app.bean.Result<CloudResource> readFileInfoResult = server.getInfo(fileRelativePath);
         CloudResource cloudFileInfo = readFileInfoResult.getData();
         // A call that succeeds but returns no data is treated as a failure too.
         if (readFileInfoResult.isFailed() || cloudFileInfo == null) {
            String path = file.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
            failures.add(SyncFailure.FACTORY.fileInfoFailure(path, readFileInfoResult));
            final class FileInfoFailureMessage extends Lambda<String> implements Function0<String> {
               public FileInfoFailureMessage() {
                  super(0);
               }

               @Override
               @NotNull
               public final String invoke() {
                  return "failed to read file info [" + fileRelativePath + "], code [" + readFileInfoResult.getCode() + "], msg [" + readFileInfoResult.getMessage() + "], data [" + readFileInfoResult.getData() + "].";
               }
            }
            INSTANCE.logDebug(new FileInfoFailureMessage());
         } else if (readFileInfoResult.isSuccess()) {
            // A null syncState means there is no record yet, so one is inserted; otherwise the
            // caller's record is updated. The value either call returns is not checked here, so a
            // database error does not reach failures.
            if (syncState == null) {
               saveSyncState(file, cloudFileInfo);
            } else {
               updateSyncState(file, syncState, cloudFileInfo);
            }
         }
      }
   }

   @JvmStatic
   @NotNull
   public static final File resolveFile(@NotNull String rp) {
      Intrinsics.checkNotNullParameter(rp, "rp");
      // This reverses pathRelative. For example, with baseDir "/root" and rp "/a/x.md", the
      // result is "/root/a/x.md".
      return new File(baseDir, rp);
   }

   @JvmStatic
   @NotNull
   public static final String fileRelativePath(@NotNull File file) {
      Intrinsics.checkNotNullParameter(file, "file");
      String path = file.getPath();
      Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
      // Same rule as pathRelative, applied to the file's path.
      return StringsKt.replace(path, baseDir.getPath(), "", false);
   }

   @JvmStatic
   @NotNull
   public static final String pathRelative(@NotNull String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      // Every occurrence of the root path is removed, case-sensitively. For example, baseDir
      // "/root" and "/root/a/x.md" give "/a/x.md", and a path that does not contain the root comes
      // back unchanged.
      return StringsKt.replace(path, baseDir.getPath(), "", false);
   }

   @JvmStatic
   public static final void resetMovedFrom(@NotNull NoteLastSyncState record, boolean all) {
      Intrinsics.checkNotNullParameter(record, "record");
      // With all set, every record whose movedFrom equals this record's is cleared. Nothing
      // happens if this record has no movedFrom.
      if (all) {
         String movedFrom = record.getMovedFrom();
         if (movedFrom != null) {
            List<NoteLastSyncState> records = AppDatabaseHolder.getInstance().getNoteLastSyncStateDao().findByMovedFrom(movedFrom);

            for(NoteLastSyncState it : records) {
               // The found records are changed in memory and saved together; the passed object
               // itself is not modified in this branch.
               it.setMovedFrom((String)null);
            }

            AppDatabaseHolder.getInstance().getNoteLastSyncStateDao().updateAll(records);
         }
      } else {
         // Otherwise only this record is cleared and saved.
         record.setMovedFrom((String)null);
         AppDatabaseHolder.getInstance().getNoteLastSyncStateDao().update(record);
      }

   }

   @JvmStatic
   public static final void downloadFile(@NotNull FileSystem server, @NotNull File file, @NotNull CloudResource remoteFile, @Nullable NoteLastSyncState state, @NotNull String fileRelativePath, @NotNull List<SyncFailure> failures) {
      Intrinsics.checkNotNullParameter(server, "server");
      Intrinsics.checkNotNullParameter(file, "file");
      Intrinsics.checkNotNullParameter(remoteFile, "remoteFile");
      Intrinsics.checkNotNullParameter(fileRelativePath, "fileRelativePath");
      Intrinsics.checkNotNullParameter(failures, "failures");
      // Downloads into the given local file. On success the remoteFile's own time is stored,
      // whereas uploadFile reads the time back from the server.
      final app.bean.Result<Boolean> result = server.download(fileRelativePath, file);
      if (result.isFailed()) {
         // Download failures are keyed by the relative path.
         failures.add(SyncFailure.FACTORY.downloadFailure(fileRelativePath, result));
         final class DownloadFailureMessage extends Lambda<String> implements Function0<String> {
            public DownloadFailureMessage() {
               super(0);
            }

            @Override
            @NotNull
            public final String invoke() {
               return "failed to download file [" + fileRelativePath + "], code [" + result.getCode() + "], msg [" + result.getMessage() + "].";
            }
         }
         INSTANCE.logDebug(new DownloadFailureMessage());
      } else if (result.isSuccess()) {
         // A null state means no record exists, so one is inserted; otherwise the given record is
         // updated.
         if (state == null) {
            saveSyncState(file, remoteFile);
         } else {
            updateSyncState(file, state, remoteFile);
         }
      }
   }

   /** Logs only in dev builds. */
   public final void logDebug(Function0<String> message) {
      // Outside dev builds the message function is never passed to Logger, so its string is not
      // built. Messages go out at error level under the CloudSync tag.
      if (PanGu.isDevBuild()) {
         Logger.error$default(Logger.INSTANCE, "CloudSync", message, (Throwable)null, 4, (Object)null);
      }

   }
}
