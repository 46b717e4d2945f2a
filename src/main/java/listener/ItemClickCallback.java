/*
 * Adapts the adapter's item-click listener to the abstract handleClick. onItemClick forwards the
 * adapter, clicked view and position unchanged, so subclasses only write handleClick.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

/** An item-click listener whose subclass writes handleClick. */
public abstract class ItemClickCallback implements BaseQuickAdapter.OnItemClickListener {

    public abstract void handleClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        handleClick(adapter, view, position);
    }
}
