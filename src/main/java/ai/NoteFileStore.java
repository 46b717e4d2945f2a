/*
 * Declares storage for note files addressed by string paths. It covers listing entries as
 * DisplayItems, copying files in and out, moving, renaming and deleting, plus loading and saving a
 * string-to-string map. Several operations declare FileNotFoundException, and ItemSetListeners can
 * be registered on the store.
 */
package ai;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface NoteFileStore {
   @NotNull
   String getBasePath();

   void addListener(@NotNull ItemSetListener listener);

   void removeListener(@NotNull ItemSetListener listener);

   @NotNull
   Map<String, String> loadMap() throws FileNotFoundException;

   void saveMap(@NotNull Map<String, String> map);

   @NotNull
   String getRootPath();

   @NotNull
   List<DisplayItem> list(@NotNull String path);

   /**
    * Takes the same argument types as writeFile in the opposite order, so call sites need care to
    * avoid swapping them.
    */
   void writeFileFrom(@NotNull File file, @NotNull String path) throws FileNotFoundException;

   void writeFile(@NotNull String path, @NotNull File file) throws FileNotFoundException;

   boolean copyFileTo(@NotNull File file, @NotNull String path);

   boolean moveFileTo(@NotNull File file, @NotNull String path) throws FileNotFoundException;

   boolean renameFile(@NotNull String path, @NotNull String newName) throws FileNotFoundException;

   void clearAll();

   void deleteAll(@NotNull List<String> paths);

   void deleteFile(@NotNull String path);
}
