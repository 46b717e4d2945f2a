package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import app.extensions.ResourceUtils;

@Metadata(
   mv = {1, 9, 0},
   k = 1,
   xi = 48,
   d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\r\b\u0086\u0081\u0002\u0018\0 \u00112\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u0011B\u0017\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0006\u0010\u000b\u001a\u00020\u0005R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nj\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010\u00a8\u0006\u0012",
   d2 = {"Lme/drarebex/leafnote/model/FileNaming;", "", "id", "", "title", "", "(Ljava/lang/String;IILjava/lang/String;)V", "getId", "()I", "getTitle", "()Ljava/lang/String;", "newName", "DATE_FORMAT_1", "DATE_FORMAT_2", "DATE_FORMAT_3", "UNTITLED_NOTE", "CUSTOM", "Companion", "app_prodRelease"}
)
public enum FileNaming {
   DATE_FORMAT_1(0, "yyyyMMddHHmmssSSS"),
   DATE_FORMAT_2(1, "yyyy-MM-dd HH_mm_ss SSS"),
   DATE_FORMAT_3(2, "yyyy-MM-dd hh_mm_ss SSS a"),
   UNTITLED_NOTE(3, ResourceUtils.getString(R.string.stringIdUntitled)),
   CUSTOM(4, ResourceUtils.getString(R.string.stringIdCustom));

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final int id;
   @NotNull
   private final String title;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   private FileNaming(int id, String title) {
      this.id = id;
      this.title = title;
   }

   @NotNull
   public static EnumEntries<FileNaming> getEntries() {
      return $ENTRIES;
   }

   public final int getId() {
      return this.id;
   }

   @NotNull
   public final String getTitle() {
      return this.title;
   }

   @NotNull
   public final String newName() {
      switch(this) {
      case DATE_FORMAT_1:
         String formatted1 = (new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())).format(new Date());
         Intrinsics.checkNotNullExpressionValue(formatted1, "format(...)");
         return formatted1;
      case DATE_FORMAT_2:
         String formatted2 = (new SimpleDateFormat("yyyy-MM-dd HH_mm_ss SSS", Locale.getDefault())).format(new Date());
         Intrinsics.checkNotNullExpressionValue(formatted2, "format(...)");
         return formatted2;
      case DATE_FORMAT_3:
         String formatted3 = (new SimpleDateFormat("yyyy-MM-dd hh_mm_ss SSS a", Locale.getDefault())).format(new Date());
         Intrinsics.checkNotNullExpressionValue(formatted3, "format(...)");
         return formatted3;
      case UNTITLED_NOTE:
         return ResourceUtils.getString(R.string.stringIdUntitled);
      case CUSTOM:
         String customFormat = NoteFileUtils.getCustomFileNamingFormat();

         String customName;
         try {
            customName = (new SimpleDateFormat(customFormat, Locale.getDefault())).format(new Date());
         } catch (Exception e) {
            // An invalid custom pattern falls back to the default one
            customName = (new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())).format(new Date());
         }

         Intrinsics.checkNotNull(customName);
         return customName;
      default:
         throw new NoWhenBranchMatchedException();
      }
   }

   @JvmStatic
   @NotNull
   public static final FileNaming from(int id) {
      return Companion.from(id);
   }

   @Metadata(
      mv = {1, 9, 0},
      k = 1,
      xi = 48,
      d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007",
      d2 = {"Lme/drarebex/leafnote/model/FileNaming$Companion;", "", "()V", "from", "Lme/drarebex/leafnote/model/FileNaming;", "id", "", "app_prodRelease"}
   )
   @SourceDebugExtension("SMAP\nFileNaming.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FileNaming.kt\nme/drarebex/leafnote/model/FileNaming$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,50:1\n13309#2,2:51\n*S KotlinDebug\n*F\n+ 1 FileNaming.kt\nme/drarebex/leafnote/model/FileNaming$Companion\n*L\n42#1:51,2\n*E\n")
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      @JvmStatic
      @NotNull
      public final FileNaming from(int id) {
         FileNaming[] namings = FileNaming.values();
         int count = namings.length;

         for(int index = 0; index < count; ++index) {
            FileNaming naming = namings[index];
            if (naming.getId() == id) {
               return naming;
            }
         }

         return FileNaming.DATE_FORMAT_1;
      }
   }
}
