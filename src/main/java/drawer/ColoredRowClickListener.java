/*
 * Turns a row click from a BaseQuickAdapter into the clicked item's id. invoke unboxes the
 * position and calls onItemClick, which looks the item up at that position and passes its id to
 * the callback stored at construction.
 */
package drawer;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.model.SortableItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ColoredRowClickListener extends Lambda implements Function3 {
    public final Function1<Integer, Unit> $callback;

    public ColoredRowClickListener(Function1<? super Integer, Unit> callback) {
        super(3);
        this.$callback = (Function1<Integer, Unit>) callback;
    }

    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        Object item = adapter.getItem(position);
        // A null from getItem, or an item that is not a SortableItem, is dropped silently and the
        // callback is not called.
        SortableItem sortableItem = item instanceof SortableItem ? (SortableItem) item : null;
        if (sortableItem != null) {
            this.$callback.invoke(sortableItem.getId());
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        onItemClick((BaseQuickAdapter) obj, (View) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
