/*
 * Callback that receives a view holder together with the item it shows.
 */
package adapter.dsl;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public interface ItemBinder<IT, VH extends BaseViewHolder> {
    void bind(@NotNull VH holder, IT item);
}
