package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import app.extensions.ResourceUtils;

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
