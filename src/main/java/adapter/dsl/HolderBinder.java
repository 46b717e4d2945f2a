/*
 * Callback that receives only a view holder, with no item data.
 */
package adapter.dsl;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public interface HolderBinder<VH extends BaseViewHolder> {
    void bind(@NotNull VH holder);
}
