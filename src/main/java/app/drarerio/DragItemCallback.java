/*
 * Lets a RecyclerView backed by a BaseQuickAdapter reorder its items by long-press dragging in all
 * four directions, with swiping turned off. Each move step removes the dragged item from the
 * adapter's list, reinserts it at the target position, notifies the adapter, and passes the item
 * to onItemMoved. A flag records that a move happened and is cleared when the drag returns to
 * idle.
 */
package app.drarerio;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DragItemCallback<D> extends ItemTouchHelper.Callback {
    public final BaseQuickAdapter<D, BaseViewHolder> adapter;
    public final Function1<D, Unit> onItemMoved;

    public boolean itemMoved;

    public DragItemCallback(BaseQuickAdapter<D, BaseViewHolder> adapter, Function1<? super D, Unit> onItemMoved) {
        this.adapter = adapter;
        // The unchecked cast lets invoke take a D, which any function accepting a supertype of D
        // also accepts.
        this.onItemMoved = (Function1<D, Unit>) onItemMoved;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        itemMoved = true;

        // onMove fires once per step as the item passes each neighbour, so a drag from 0 to 2
        // arrives as 0 to 1, then 1 to 2.
        D node = adapter.getData().remove(viewHolder.getAdapterPosition());
        adapter.getData().add(target.getAdapterPosition(), node);
        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        // This receives the moved item. The list is never empty here
        // because an item was just inserted.
        onItemMoved.invoke(node);

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (itemMoved) {
                itemMoved = false;
            }
        }
    }
}
