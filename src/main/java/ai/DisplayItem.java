/*
 * Immutable pair of a display label and a selected flag, which NoteFileStore.list returns for
 * entries under a path.
 */
package ai;

import org.jetbrains.annotations.NotNull;

public final class DisplayItem {
   @NotNull
   public final String displayName;
   public final boolean selected;

   public DisplayItem(@NotNull String displayName, boolean selected) {
      this.displayName = displayName;
      this.selected = selected;
   }

   @NotNull
   public final String getDisplayName() {
      return this.displayName;
   }

   public final boolean isSelected() {
      return this.selected;
   }
}
