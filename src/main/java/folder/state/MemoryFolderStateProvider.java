/*
 * Returns the very map it was built with, not a copy, so the map's owner and readers of the states
 * share one mutable map.
 */
package folder.state;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MemoryFolderStateProvider implements FolderStateProvider {
   @NotNull
   public final Map<String, Boolean> memory;

   public MemoryFolderStateProvider(@NotNull Map<String, Boolean> memory) {
      this.memory = memory;
   }

   @Override
   @NotNull
   public Map<String, Boolean> getFolderStates() {
      return this.memory;
   }
}
