/*
 * Picks the folder state source for a caller. A non-null map is wrapped as-is, so later changes to
 * it show through the provider.
 */
package folder.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class FolderStateProviderFactory {
   @NotNull
   public static final FolderStateProviderFactory INSTANCE = new FolderStateProviderFactory();

   /**
    * An empty but non-null map still selects the in-memory provider.
    */
   @NotNull
   public final FolderStateProvider create(@Nullable Map<String, Boolean> folderStates) {
      // Without in-memory states, fall back to the database
      return folderStates == null ? new DbFolderStateProvider() : new MemoryFolderStateProvider(folderStates);
   }
}
