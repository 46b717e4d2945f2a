/*
 * Extension functions that register click lambdas on an ItemBuilder through the ChildClickCallback
 * and ItemClickCallback types, which must be subtypes of the library's child-click and item-click
 * listener types to be stored where they are. When the callback's handleClick is called, it
 * null-checks the adapter and view, then passes adapter, view and position on to the lambda. These
 * functions write the same builder state as the ones in ListenerBindingsKt, so for a given view
 * id, or for the whole-item listener, the last call wins whichever file it comes from.
 */
package adapter.dsl;

import android.view.View;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import listener.ChildClickCallback;
import listener.ItemClickCallback;

import org.jetbrains.annotations.NotNull;

public final class ListenerAdaptersKt {

    /**
     * Registers under viewId and replaces any listener already stored for that id, including one
     * put there by onItemChildClick.
     */
    public static final <IT, VH extends BaseViewHolder> void setChildClickListener(@NotNull ItemBuilder<IT, VH> itemBuilder, @IdRes int viewId, @NotNull Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Unit> block) {

        Intrinsics.checkNotNullParameter(itemBuilder, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // Goes through the getter into the live map. After setChildClickListeners has swapped in a
        // new map, the entry lands in that new map.
        itemBuilder.getChildClickListeners().put(viewId, new ChildClickCallback() {
            @Override
            public void handleClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(view, "view");
                // The position is boxed to Integer. The lambda's Unit result is discarded.
                block.invoke(adapter, view, position);
            }
        });
    }

    /**
     * Replaces the builder's single item click listener, the same field that onItemClick writes.
     */
    public static final <IT, VH extends BaseViewHolder> void setItemClickListener(@NotNull ItemBuilder<IT, VH> itemBuilder, @NotNull Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Unit> block) {

        Intrinsics.checkNotNullParameter(itemBuilder, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        itemBuilder.setItemClickListener(new ItemClickCallback() {
            @Override
            public void handleClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(view, "view");
                block.invoke(adapter, view, position);
            }
        });
    }
}
