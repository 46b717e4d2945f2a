/*
 * Two listener hooks, one for a reset and one that receives a new list of style items.
 */
package app.about;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface AboutCallback {
    void onReset();
    void onItemsChanged(@NotNull List<? extends StyleItem> items);
}
