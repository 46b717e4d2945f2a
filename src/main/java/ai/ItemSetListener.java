/*
 * Callback that receives a set of item strings; NoteFileStore adds and removes these listeners.
 */
package ai;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface ItemSetListener {
   void onItemsSelected(@NotNull Set<String> items);
}
