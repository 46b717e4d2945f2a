/*
 * Adapts the adapter's child-click listener to the abstract handleClick. onItemChildClick forwards
 * the adapter, clicked child view and position unchanged, so subclasses only write handleClick.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

/** A child-view click listener whose subclass writes handleClick. */
public abstract class ChildClickCallback implements BaseQuickAdapter.OnItemChildClickListener {

    public abstract void handleClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position);

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        handleClick(adapter, view, position);
    }
}
