/*
 * Immutable value for one parsed memo: an optional time, plain text content with real newlines,
 * and the image source paths as written in the HTML. getDate, getBody and getAttachments return
 * the same fields as getTime, getContent and getFiles. Equality, hashing and copies cover all
 * three fields.
 */
package app.lorvara;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlomoMemo {
   /**
    * Null when the time text was missing or did not match the expected pattern.
    */
   @Nullable
   public final Date time;
   @NotNull
   public final String content;
   @NotNull
   public final List<String> files;

   public FlomoMemo(@Nullable Date time, @NotNull String content, @NotNull List<String> files) {
      this.time = time;
      this.content = content;
      this.files = files;
   }

   @Nullable
   public final Date getTime() {
      return this.time;
   }

   @NotNull
   public final String getContent() {
      return this.content;
   }

   @NotNull
   public final List<String> getFiles() {
      return this.files;
   }

   @Nullable
   public final Date getDate() {
      return this.time;
   }

   @NotNull
   public final String getBody() {
      return this.content;
   }

   @NotNull
   public final List<String> getAttachments() {
      return this.files;
   }

   @NotNull
   public final FlomoMemo copy(@Nullable Date time, @NotNull String content, @NotNull List<String> files) {
      return new FlomoMemo(time, content, files);
   }

   /**
    * Each set mask bit fills one argument from the existing memo: 1 for time, 2 for content, 4 for
    * files. For example, mask 5 keeps the time and files and takes only the new content. marker is
    * not read.
    */
   public static FlomoMemo copy$default(FlomoMemo memo, Date time, String content, List files, int mask, Object marker) {
      if ((mask & 1) != 0) {
         time = memo.time;
      }

      if ((mask & 2) != 0) {
         content = memo.content;
      }

      if ((mask & 4) != 0) {
         files = memo.files;
      }

      return memo.copy(time, content, files);
   }

   @Override
   @NotNull
   public String toString() {
      return "FlomoMemo(time=" + this.time + ", content=" + this.content + ", files=" + this.files + ')';
   }

   @Override
   public int hashCode() {
      // A null time hashes as 0, and each further field is folded in with the multiplier 31.
      int result = this.time == null ? 0 : this.time.hashCode();
      return (result * 31 + this.content.hashCode()) * 31 + this.files.hashCode();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FlomoMemo)) {
         return false;
      } else {
         FlomoMemo otherMemo = (FlomoMemo)other;
         if (!Intrinsics.areEqual(this.time, otherMemo.time)) {
            return false;
         } else if (!Intrinsics.areEqual(this.content, otherMemo.content)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.files, otherMemo.files);
         }
      }
   }
}
