/*
 * Gives an optional text label for the item at an adapter position; both the item and the result
 * may be null.
 */
package adapter.dsl;

import org.jetbrains.annotations.Nullable;

public interface ItemLabelProvider<IT> {
    @Nullable
    String getLabel(int position, @Nullable IT item);
}
