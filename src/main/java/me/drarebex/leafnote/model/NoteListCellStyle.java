package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.R;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.StringRes;

@Metadata(
   mv = {1, 9, 0},
   k = 1,
   xi = 48,
   d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\f\b\u0086\u0081\u0002\u0018\0 \u000e2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u000eB\u0019\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0001\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0005J\u0006\u0010\t\u001a\u00020\u0003J\u0006\u0010\n\u001a\u00020\u0003R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u0011\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0007j\u0002\b\u000bj\u0002\b\fj\u0002\b\r\u00a8\u0006\u000f",
   d2 = {"Lme/drarebex/leafnote/model/NoteListCellStyle;", "", "id", "", "nameRes", "(Ljava/lang/String;III)V", "getId", "()I", "getNameRes", "getImageViewType", "getNoteViewType", "SIMPLE", "IMAGE_RIGHT", "CARD_NOTE", "Companion", "app_prodRelease"}
)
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

   @Metadata(
      mv = {1, 9, 0},
      k = 1,
      xi = 48,
      d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007",
      d2 = {"Lme/drarebex/leafnote/model/NoteListCellStyle$Companion;", "", "()V", "from", "Lme/drarebex/leafnote/model/NoteListCellStyle;", "id", "", "app_prodRelease"}
   )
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
