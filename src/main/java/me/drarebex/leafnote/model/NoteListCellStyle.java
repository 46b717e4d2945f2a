package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.StringRes;

public enum NoteListCellStyle {
   SIMPLE(0, R.string.cellStyleSimple),
   IMAGE_RIGHT(1, R.string.cellStyleImageRight),
   CARD_NOTE(2, R.string.cellStyleCardNote);

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final int id;
   private final int nameRes;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   private NoteListCellStyle(int id, @StringRes int nameRes) {
      this.id = id;
      this.nameRes = nameRes;
   }

   @NotNull
   public static EnumEntries<NoteListCellStyle> getEntries() {
      return $ENTRIES;
   }

   public final int getId() {
      return this.id;
   }

   public final int getImageViewType() {
      byte viewType;
      switch(this) {
      case SIMPLE:
         viewType = 3;
         break;
      case IMAGE_RIGHT:
         viewType = 2;
         break;
      case CARD_NOTE:
         viewType = 6;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return viewType;
   }

   public final int getNameRes() {
      return this.nameRes;
   }

   public final int getNoteViewType() {
      byte viewType;
      switch(this) {
      case SIMPLE:
         viewType = 4;
         break;
      case IMAGE_RIGHT:
         viewType = 1;
         break;
      case CARD_NOTE:
         viewType = 7;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return viewType;
   }

   @JvmStatic
   @NotNull
   public static final NoteListCellStyle from(int id) {
      return Companion.from(id);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      @JvmStatic
      @NotNull
      public final NoteListCellStyle from(int id) {
         NoteListCellStyle[] styles = NoteListCellStyle.values();
         int count = styles.length;

         for(int index = 0; index < count; ++index) {
            NoteListCellStyle style = styles[index];
            if (style.getId() == id) {
               return style;
            }
         }

         return NoteListCellStyle.CARD_NOTE;
      }
   }
}
