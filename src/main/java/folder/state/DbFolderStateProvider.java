/*
 * Builds a map from folder path to collapsed flag out of the FolderState rows the note DAO
 * returns; the factory uses it when no in-memory map is given.
 */
package folder.state;

import java.util.LinkedHashMap;
import java.util.Map;

import app.converter.AppDatabaseHolder;
import kotlin.jvm.internal.Intrinsics;
import me.drarebex.leafnote.model.FolderState;

import org.jetbrains.annotations.NotNull;

public final class DbFolderStateProvider implements FolderStateProvider {
   @Override
   @NotNull
   public Map<String, Boolean> getFolderStates() {
      // LinkedHashMap keeps the DAO's row order, and if a path appears twice the later row's value
      // wins.
      Map<String, Boolean> folderStates = new LinkedHashMap<>();
      Iterable storedStates = AppDatabaseHolder.Companion.getInstance().getNoteDao().getFolderStates();

      for (FolderState state : (Iterable<FolderState>) storedStates) {
         String path = state.getPath();
         // A row with a null path throws here instead of being skipped.
         Intrinsics.checkNotNull(path);
         Boolean collapsed = state.getCollapsed();
         // Folders without a stored state are collapsed
         folderStates.put(path, collapsed != null ? collapsed : true);
      }

      return folderStates;
   }
}
