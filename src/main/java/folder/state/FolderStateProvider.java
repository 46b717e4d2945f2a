/*
 * Source of folder collapse states keyed by folder path, with a database-backed implementation and
 * an in-memory one.
 */
package folder.state;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface FolderStateProvider {
   @NotNull
   Map<String, Boolean> getFolderStates();
}
