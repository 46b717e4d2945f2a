/*
 * Describes one planned sync step as an immutable value: an action name, a directory flag, and a
 * source and target path. The static of... methods forward to the FACTORY created in the static
 * block, which fixes the action and leaves the target empty for every action except move. The
 * is... predicates then test the action string. equals, hashCode and toString cover all four
 * fields, so two operations on the same paths with different actions are not equal.
 */
package app.sync;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SyncOperation {
   @NotNull
   public final String action;
   public final boolean isDir;
   @NotNull
   public final String from;
   @NotNull
   public final String to;
   /**
    * The is... methods compare the action to these names with equals, and the factory writes the
    * same literals. A value built directly with any other action string therefore matches no
    * predicate.
    */
   @NotNull
   public static final String ACTION_CREATE = "CREATE";
   @NotNull
   public static final String ACTION_DELETE = "DELETE";
   @NotNull
   public static final String ACTION_MOVE = "MOVE";
   @NotNull
   public static final String ACTION_UPLOAD = "UPLOAD";
   @NotNull
   public static final String ACTION_DOWNLOAD = "DOWNLOAD";
   @NotNull
   public static final SyncOperation.SyncOperationFactory FACTORY;
   @JvmStatic
   @NotNull
   public static final SyncOperation ofMove(@NotNull String from, @NotNull String to, boolean isDir) {
      return FACTORY.move(from, to, isDir);
   }

   @JvmStatic
   @NotNull
   public static final SyncOperation ofCreate(@NotNull String path, boolean isDir) {
      return FACTORY.create(path, isDir);
   }

   @JvmStatic
   @NotNull
   public static final SyncOperation ofDelete(@NotNull String path, boolean isDir) {
      return FACTORY.delete(path, isDir);
   }

   @JvmStatic
   @NotNull
   public static final SyncOperation ofUpload(@NotNull String from) {
      return FACTORY.upload(from);
   }

   @JvmStatic
   @NotNull
   public static final SyncOperation ofDownload(@NotNull String from) {
      return FACTORY.download(from);
   }

   /** A conflict resolved by merging: the merged local file is uploaded. */
   @JvmStatic
   @NotNull
   public static final SyncOperation ofMerge(@NotNull String path) {
      // Because it goes through upload, the result equals ofUpload(path) and isUpload is true;
      // nothing in the value marks it as a merge.
      return FACTORY.upload(path);
   }

   public final boolean isMove() {
      return Intrinsics.areEqual(this.action, ACTION_MOVE);
   }

   public final boolean isCreate() {
      return Intrinsics.areEqual(this.action, ACTION_CREATE);
   }

   public final boolean isDelete() {
      return Intrinsics.areEqual(this.action, ACTION_DELETE);
   }

   public final boolean isUpload() {
      return Intrinsics.areEqual(this.action, ACTION_UPLOAD);
   }

   public final boolean isDownload() {
      return Intrinsics.areEqual(this.action, ACTION_DOWNLOAD);
   }

   @NotNull
   public final String getSourcePath() {
      return this.from;
   }

   @NotNull
   public final String getTargetPath() {
      // Empty for every factory-built action except move, since only move sets a target.
      return this.to;
   }

   public final boolean isDirectory() {
      return this.isDir;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SyncOperation)) {
         return false;
      } else {
         // Fields are compared in declaration order (action, isDir, from, to), and the first
         // difference returns false.
         SyncOperation operation = (SyncOperation)other;
         if (!Intrinsics.areEqual(this.action, operation.action)) {
            return false;
         } else if (this.isDir != operation.isDir) {
            return false;
         } else if (!Intrinsics.areEqual(this.from, operation.from)) {
            return false;
         } else if (!Intrinsics.areEqual(this.to, operation.to)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      int actionHash = this.action.hashCode();
      boolean dir = this.isDir;
      int dirHash = Boolean.hashCode(dir);
      // Folds the four hashes as ((h(action)*31 + h(dir))*31 + h(from))*31 + h(to), where isDir
      // true contributes 1231 and false 1237.
      return ((actionHash * 31 + dirHash) * 31 + this.from.hashCode()) * 31 + this.to.hashCode();
   }

   @Override
   @NotNull
   public String toString() {
      return "SyncOperation(action=" + this.action + ", isDir=" + this.isDir + ", from=" + this.from + ", to=" + this.to + ")";
   }

   public final String component1() {
      return this.action;
   }

   public final boolean component2() {
      return this.isDir;
   }

   @NotNull
   public final String component3() {
      return this.from;
   }

   @NotNull
   public final String component4() {
      return this.to;
   }

   @NotNull
   public final SyncOperation copy(@NotNull String action, boolean isDir, @NotNull String from, @NotNull String to) {
      return new SyncOperation(action, isDir, from, to);
   }

   // Each set bit in the mask keeps the matching current value instead of the given argument.
   public static SyncOperation copy$default(SyncOperation operation, String action, boolean isDir, String from, String to, int mask, Object unused) {
      if ((mask & 1) != 0) {
         action = operation.action;
      }

      if ((mask & 2) != 0) {
         isDir = operation.isDir;
      }

      if ((mask & 4) != 0) {
         from = operation.from;
      }

      if ((mask & 8) != 0) {
         to = operation.to;
      }

      return operation.copy(action, isDir, from, to);
   }

   public SyncOperation(@NotNull String action, boolean isDir, @NotNull String from, @NotNull String to) {
      super();
      this.action = action;
      this.isDir = isDir;
      this.from = from;
      this.to = to;
   }

   static {
      // Assigned when the class is initialised, before any of its static methods can run, so the
      // of... methods always find the factory set.
      FACTORY = new SyncOperation.SyncOperationFactory((DefaultConstructorMarker)null);
   }

   public static final class SyncOperationFactory {
      public SyncOperationFactory() {
      }

      public SyncOperationFactory(DefaultConstructorMarker markerArgument) {
         this();
      }

      @JvmStatic
      @NotNull
      public final SyncOperation move(@NotNull String from, @NotNull String to, boolean isDir) {
         // The argument order differs from the constructor: from and to come first here and isDir
         // last.
         return new SyncOperation("MOVE", isDir, from, to);
      }

      @JvmStatic
      @NotNull
      public final SyncOperation create(@NotNull String path, boolean isDir) {
         // Create and delete keep the caller's directory flag but leave the target empty.
         return new SyncOperation("CREATE", isDir, path, "");
      }

      @JvmStatic
      @NotNull
      public final SyncOperation delete(@NotNull String path, boolean isDir) {
         return new SyncOperation("DELETE", isDir, path, "");
      }

      @JvmStatic
      @NotNull
      public final SyncOperation upload(@NotNull String from) {
         // Upload and download always mark the operation as a file, never a directory, and leave
         // the target empty.
         return new SyncOperation("UPLOAD", false, from, "");
      }

      @JvmStatic
      @NotNull
      public final SyncOperation download(@NotNull String from) {
         return new SyncOperation("DOWNLOAD", false, from, "");
      }
   }
}
