/*
 * Describes one failed sync step as a path, a message, a string code and an optional detail, and
 * turns it to and from a single string. The static of... methods forward to the shared FACTORY,
 * whose builders each fix the code and build the message from the relative path and a Result's
 * code and message. toString joins the four fields with SYNC_FAILURE_MARKER, and parse splits such
 * a string back, falling back to ':' when the marker is absent. isRecoverable and
 * getDisplayMessage both branch on the code alone.
 */
package app.sync;

import java.io.Serializable;
import java.util.List;

import me.drarebex.leafnote.R;

import me.drarebex.leafnote.manager.impl.NoteFileUtils;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

import app.extensions.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.bean.Result;

public final class SyncFailure implements Serializable {
   @NotNull
   public final String path;
   @NotNull
   public final String message;
   @NotNull
   public final String code;
   @Nullable
   public final String detail;
   /**
    * Separates the four fields in toString output; parse searches for it to choose which split
    * rule to apply.
    */
   @NotNull
   public static final String SYNC_FAILURE_MARKER = "===SYNC=FAILURE===";
   /**
    * Codes are plain strings compared with equals, so a code with extra characters, such as a
    * trailing space, matches none of these constants.
    */
   @NotNull
   public static final String CODE_FILE_CONFLICT = "-1";
   @NotNull
   public static final String CODE_NEG_2 = "-2";
   @NotNull
   public static final String CODE_NEG_3 = "-3";
   @NotNull
   public static final String CODE_NEG_4 = "-4";
   @NotNull
   public static final String CODE_NEG_5 = "-5";
   @NotNull
   public static final String CODE_NEG_6 = "-6";
   /**
    * Each Result-based builder in SyncFailureFactory sets exactly one of the -10001 to -10007
    * codes.
    */
   @NotNull
   public static final String CODE_REMOTE_READ_FAILED = "-10001";
   @NotNull
   public static final String CODE_DIR_READ_FAILED = "-10002";
   @NotNull
   public static final String CODE_FILE_INFO_FAILED = "-10003";
   @NotNull
   public static final String CODE_UPLOAD_FAILED = "-10004";
   @NotNull
   public static final String CODE_DELETE_FAILED = "-10005";
   @NotNull
   public static final String CODE_DOWNLOAD_FAILED = "-10006";
   @NotNull
   public static final String CODE_MOVE_FAILED = "-10007";
   @NotNull
   public static final String CODE_TRASH_FAILED = "-20001";
   /**
    * Single shared factory that every static of... method and parse delegate to.
    */
   @NotNull
   public static final SyncFailure.SyncFailureFactory FACTORY = new SyncFailure.SyncFailureFactory((DefaultConstructorMarker)null);
   @JvmStatic
   @NotNull
   public static final SyncFailure ofTrashFailure(@NotNull String path) {
      return FACTORY.trashFailure(path);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure of(@NotNull String path, @NotNull String reason, @NotNull String code, @Nullable String detail) {
      return FACTORY.create(path, reason, code, detail);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure ofDeleteFailure(@NotNull String path, @NotNull Result<Boolean> res) {
      return FACTORY.deleteFailure(path, res);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure ofDownloadFailure(@NotNull String path, @NotNull Result<Boolean> res) {
      return FACTORY.downloadFailure(path, res);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure ofUploadFailure(@NotNull String path, @NotNull Result<Boolean> res) {
      return FACTORY.uploadFailure(path, res);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure ofReadDirectoryFailure(@NotNull String path, @NotNull Result<Boolean> res) {
      return FACTORY.readDirectoryFailure(path, res);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure ofRemoteBytesFailure(@NotNull String path, @NotNull Result<byte[]> res) {
      return FACTORY.remoteBytesFailure(path, res);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure ofFileInfoFailure(@NotNull String path, @NotNull Result<CloudResource> res) {
      return FACTORY.fileInfoFailure(path, res);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure ofMoveFailure(@NotNull String path, @NotNull Result<Boolean> res) {
      return FACTORY.moveFailure(path, res);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure ofConflict(@NotNull String path) {
      return FACTORY.conflict(path);
   }

   @JvmStatic
   @NotNull
   public static final SyncFailure parse(@NotNull String failure) {
      return FACTORY.parse(failure);
   }

   @Override
   @NotNull
   public String toString() {
      // Example: path "/a", message "file conflict", code "-1" and detail "" give
      // "/a===SYNC=FAILURE===file conflict===SYNC=FAILURE===-1===SYNC=FAILURE===", which parse
      // turns back into the same four values. A null detail is concatenated as the text null.
      return this.path + SYNC_FAILURE_MARKER + this.message + SYNC_FAILURE_MARKER + this.code + SYNC_FAILURE_MARKER + this.detail;
   }

   public final boolean isRecoverable() {
      // True when the code is one of five: conflict, upload, download, delete or trash failure.
      // Remote-read, directory, file-info and move failures, codes -2 to -6 and any other code
      // give false.
      return CollectionsKt.listOf(new String[]{CODE_FILE_CONFLICT, CODE_UPLOAD_FAILED, CODE_DOWNLOAD_FAILED, CODE_DELETE_FAILED, CODE_TRASH_FAILED}).indexOf(this.code) >= 0;
   }

   @NotNull
   public final String getDisplayMessage() {
      // Each branch is taken only when both the hash test and the exact equals test pass on the
      // code. Codes -1, -2, -10004, -10005, -10006 and -20001 each map to their own string
      // resource through ResourceUtils. Every other code, including -10001 and -10007, falls
      // through to the stored message.
      return (this.code.hashCode() != 1444 || !this.code.equals("-1") ? (this.code.hashCode() != 1445 || !this.code.equals("-2") ? (this.code.hashCode() != 1335041960 || !this.code.equals("-10004") ? (this.code.hashCode() != 1335041961 || !this.code.equals("-10005") ? (this.code.hashCode() != 1335041962 || !this.code.equals("-10006") ? (this.code.hashCode() != 1335965478 || !this.code.equals("-20001") ? this.message : ResourceUtils.getString(R.string.Nd)) : ResourceUtils.getString(R.string.Pd)) : ResourceUtils.getString(R.string.Od)) : ResourceUtils.getString(R.string.Sd)) : ResourceUtils.getString(R.string.Md)) : ResourceUtils.getString(R.string.Ld));
   }

   @NotNull
   public final String getPath() {
      return this.path;
   }

   @NotNull
   public final String getMessage() {
      return this.message;
   }

   @NotNull
   public final String getCode() {
      return this.code;
   }

   @Nullable
   public final String getDetail() {
      return this.detail;
   }

   public SyncFailure(String path, String message, String code, String detail) {
      super();
      this.path = path;
      this.message = message;
      this.code = code;
      this.detail = detail;
   }

   /**
    * Passes only the four field values on to the main constructor.
    */
   public SyncFailure(String path, String message, String code, String detail, DefaultConstructorMarker markerArgument) {
      this(path, message, code, detail);
   }

   /**
    * Builds SyncFailure values with fixed codes and messages; the outer class's static methods
    * forward to one instance of it.
    */
   public static final class SyncFailureFactory {
      public SyncFailureFactory() {
      }

      // The error detail of a failed result: the stack trace of its cause, where it has one.
      private static String detailOf(Result<?> res) {
         return res.getThrowable() == null ? "" : android.util.Log.getStackTraceString(res.getThrowable());
      }

      public SyncFailureFactory(DefaultConstructorMarker markerArgument) {
         this();
      }

      @JvmStatic
      @NotNull
      public final SyncFailure remoteBytesFailure(@NotNull String path, @NotNull Result<byte[]> res) {
         // Each factory below keeps the full path in the path field. The message gets the
         // toRelativePath form plus the result's code and message, each in brackets. The
         // stack trace of the result's throwable is stored as detail.
         return new SyncFailure(path, "failed to read remote bytes [" + NoteFileUtils.toRelativePath(path) + "] [" + res.getCode() + "] [" + res.getMessage() + "]", SyncFailure.CODE_REMOTE_READ_FAILED, detailOf(res), (DefaultConstructorMarker)null);
      }

      // Bit 8 of the mask replaces the detail with an empty string.
      public static SyncFailure createDefault(SyncFailureFactory factory, String path, String message, String code, String detail, int mask, Object unused) {
         if ((mask & 8) != 0) {
            detail = "";
         }

         return factory.create(path, message, code, detail);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure readDirectoryFailure(@NotNull String path, @NotNull Result<Boolean> res) {
         // Uses the same message layout as remoteBytesFailure; among these Result-based builders
         // only the leading phrase and the code differ.
         return new SyncFailure(path, "failed to read directory contents [" + NoteFileUtils.toRelativePath(path) + "] [" + res.getCode() + "] [" + res.getMessage() + "]", SyncFailure.CODE_DIR_READ_FAILED, detailOf(res), (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure fileInfoFailure(@NotNull String path, @NotNull Result<CloudResource> res) {
         return new SyncFailure(path, "failed to get file info [" + NoteFileUtils.toRelativePath(path) + "] [" + res.getCode() + "] [" + res.getMessage() + "]", SyncFailure.CODE_FILE_INFO_FAILED, detailOf(res), (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure uploadFailure(@NotNull String path, @NotNull Result<Boolean> res) {
         return new SyncFailure(path, "failed to upload file [" + NoteFileUtils.toRelativePath(path) + "] [" + res.getCode() + "] [" + res.getMessage() + "]", SyncFailure.CODE_UPLOAD_FAILED, detailOf(res), (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure downloadFailure(@NotNull String path, @NotNull Result<Boolean> res) {
         return new SyncFailure(path, "failed to download file [" + NoteFileUtils.toRelativePath(path) + "] [" + res.getCode() + "] [" + res.getMessage() + "]", SyncFailure.CODE_DOWNLOAD_FAILED, detailOf(res), (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure deleteFailure(@NotNull String path, @NotNull Result<Boolean> res) {
         return new SyncFailure(path, "failed to delete file [" + NoteFileUtils.toRelativePath(path) + "] [" + res.getCode() + "] [" + res.getMessage() + "]", SyncFailure.CODE_DELETE_FAILED, detailOf(res), (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure moveFailure(@NotNull String path, @NotNull Result<Boolean> res) {
         return new SyncFailure(path, "failed to move file [" + NoteFileUtils.toRelativePath(path) + "] [" + res.getCode() + "] [" + res.getMessage() + "]", SyncFailure.CODE_MOVE_FAILED, detailOf(res), (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure trashFailure(@NotNull String path) {
         // Trash and conflict failures take no Result, so their message is fixed and the detail is
         // an empty string rather than a stack trace.
         return new SyncFailure(path, "failed to trash local file", SyncFailure.CODE_TRASH_FAILED, "", (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure conflict(@NotNull String path) {
         return new SyncFailure(path, "file conflict", SyncFailure.CODE_FILE_CONFLICT, "", (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure create(@NotNull String path, @NotNull String reason, @NotNull String code, @Nullable String detail) {
         // Passes every value through unchanged, so the caller chooses the code. Detail may be
         // null here, unlike the other builders, which always pass a string.
         return new SyncFailure(path, reason, code, detail, (DefaultConstructorMarker)null);
      }

      @JvmStatic
      @NotNull
      public final SyncFailure parse(@NotNull String failure) {
         // The marker form is checked first, so a string holding both the marker and ':'
         // characters is split only on the marker, and colons inside the path or message are kept.
         if (StringsKt.contains(failure, SyncFailure.SYNC_FAILURE_MARKER, false)) {
            // With limit 0 all parts are kept, but only the first four are read, and missing ones
            // become empty strings. Example: "p===SYNC=FAILURE===m===SYNC=FAILURE===-3" yields
            // path "p", message "m", code "-3" and detail "".
            List parts = StringsKt.split(failure, new String[]{SyncFailure.SYNC_FAILURE_MARKER}, false, 0);
            String path;
            String message;
            String code;
            String detail;
            return new SyncFailure((path = (String)CollectionsKt.getOrNull(parts, 0)) == null ? "" : path,
                    (message = (String)CollectionsKt.getOrNull(parts, 1)) == null ? "" : message,
                    (code = (String)CollectionsKt.getOrNull(parts, 2)) == null ? "" : code,
                    (detail = (String)CollectionsKt.getOrNull(parts, 3)) == null ? "" : detail, (DefaultConstructorMarker)null);
         }
         // Otherwise the fields are separated by ':'
         List parts = StringsKt.split(failure, new char[]{':'}, false, 0);
         String path;
         String message;
         String code;
         String detail;
         return new SyncFailure((path = (String)CollectionsKt.getOrNull(parts, 0)) == null ? "" : path,
                 (message = (String)CollectionsKt.getOrNull(parts, 1)) == null ? "" : message,
                 (code = (String)CollectionsKt.getOrNull(parts, 2)) == null ? "" : code,
                 (detail = (String)CollectionsKt.getOrNull(parts, 3)) == null ? "" : detail, (DefaultConstructorMarker)null);
      }
   }
}
