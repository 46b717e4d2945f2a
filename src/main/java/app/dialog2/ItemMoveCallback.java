/*
 * Lets a RecyclerView reorder a BaseQuickAdapter's data by long-press dragging, with swiping
 * disabled. Each drag step rewrites the adapter's backing list in place, notifies the adapter, and
 * passes whatever item now sits at position 0 to onItemMoved. onMove raises the moved flag, and
 * onSelectedChanged clears it once the drag ends and selection returns to idle.
 */
package app.dialog2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ItemMoveCallback<D> extends ItemTouchHelper.Callback {
    public boolean moved;
    @NotNull
    public final BaseQuickAdapter<D, BaseViewHolder> adapter;
    @NotNull
    public final Function1<D, Unit> onItemMoved;

    public ItemMoveCallback(@NotNull BaseQuickAdapter<D, BaseViewHolder> adapter, @NotNull Function1<? super D, Unit> onItemMoved) {
        this.adapter = adapter;
        this.onItemMoved = (Function1<D, Unit>) onItemMoved;
    }

    @Override
    public int getMovementFlags(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
        // Drag in all four directions, no swipe
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder target) {
        this.moved = true;
        // Removing first shrinks the list, so inserting at the target index puts the item exactly
        // where the target was: dragging B from 1 onto 3 in [A,B,C,D,E] gives [A,C,D,B,E].
        D remove = this.adapter.getData().remove(viewHolder.getAdapterPosition());
        this.adapter.getData().add(target.getAdapterPosition(), remove);
        // Both positions are read before the notification runs, so they are still the pre-move
        // indices the adapter needs.
        this.adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // This runs on every drag step, even when the first item did not change.
        this.onItemMoved.invoke(this.adapter.getData().get(0));
        return true;
    }

    @Override
    public void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Action state 0 is ItemTouchHelper's idle state, reached when the dragged item is
        // released.
        if (actionState == 0 && this.moved) {
            this.moved = false;
        }
    }
}
