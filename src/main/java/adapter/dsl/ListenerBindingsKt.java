/*
 * Kotlin-style extension functions that attach click and long-click lambdas to an ItemBuilder
 * using the library's own listener interfaces. Child listeners go into the builder's maps keyed by
 * view id, and whole-item listeners go into its single listener fields. Each listener is a lambda
 * that delegates to a matching static invoke helper. The helper null-checks the lambda, adapter
 * and view, then calls the lambda with the position boxed. Long-click variants return the lambda's
 * Boolean as a primitive boolean, so the lambda must not return null, or unboxing throws.
 * Registering twice for the same id or field keeps only the later listener.
 */
package adapter.dsl;

import android.view.View;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ListenerBindingsKt {

    /**
     * Puts into the live child-click map, replacing any earlier listener for viewId, including one
     * set through ListenerAdaptersKt.setChildClickListener.
     */
    public static final <IT, VH extends BaseViewHolder> void onItemChildClick(@NotNull ItemBuilder<IT, VH> itemBuilder, @IdRes int viewId, @NotNull Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Unit> block) {

        Intrinsics.checkNotNullParameter(itemBuilder, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // The cast chooses OnItemChildClickListener as the lambda's target type so that it matches
        // the map's value type.
        itemBuilder.getChildClickListeners().put(viewId, (BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> invokeItemChildClick(block, adapter, view, position));
    }

    /**
     * Takes a raw Function3, so argument types are not checked at compile time; a wrong lambda
     * fails only when it is invoked.
     */
    public static final void invokeItemChildClick(Function3 block, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(block, "$block");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        block.invoke(adapter, view, position);
    }

    /**
     * Uses the separate long-click map, so the same viewId can carry both a click and a long-click
     * listener.
     */
    public static final <IT, VH extends BaseViewHolder> void onItemChildLongClick(@NotNull ItemBuilder<IT, VH> itemBuilder, @IdRes int viewId, @NotNull Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Boolean> block) {

        Intrinsics.checkNotNullParameter(itemBuilder, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // The lambda's return value becomes the listener's boolean result.
        itemBuilder.getChildLongClickListeners().put(viewId, (BaseQuickAdapter.OnItemChildLongClickListener) (adapter, view, position) -> invokeItemChildLongClick(block, adapter, view, position));
    }

    /**
     * A lambda typed to return Boolean is required. For example, if it returns true, the cast
     * gives Boolean.TRUE, which unboxes to true; if it returns null, unboxing throws
     * NullPointerException.
     */
    public static final boolean invokeItemChildLongClick(Function3 block, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(block, "$block");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        return (Boolean) block.invoke(adapter, view, position);
    }

    /**
     * Overwrites the builder's single item click listener; a later call here or to
     * setItemClickListener replaces it.
     */
    public static final <IT, VH extends BaseViewHolder> void onItemClick(@NotNull ItemBuilder<IT, VH> itemBuilder, @NotNull Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Unit> block) {

        Intrinsics.checkNotNullParameter(itemBuilder, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // Unlike the child variants, there is no cast here, since setItemClickListener takes only
        // OnItemClickListener as its target type.
        itemBuilder.setItemClickListener((adapter, view, position) -> {
            invokeItemClick(block, adapter, view, position);
        });
    }

    /**
     * Same checks as invokeItemChildClick; the Unit result is dropped.
     */
    public static final void invokeItemClick(Function3 block, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(block, "$block");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        block.invoke(adapter, view, position);
    }

    /**
     * Replaces the single item long-click listener and returns the lambda's Boolean as the
     * listener's result.
     */
    public static final <IT, VH extends BaseViewHolder> void onItemLongClick(@NotNull ItemBuilder<IT, VH> itemBuilder, @NotNull Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Boolean> block) {

        Intrinsics.checkNotNullParameter(itemBuilder, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // Delegates to invokeItemLongClick, whose unboxed result this lambda returns.
        itemBuilder.setItemLongClickListener((adapter, view, position) -> invokeItemLongClick(block, adapter, view, position));
    }

    /**
     * Same cast and unboxing rule as invokeItemChildLongClick, so a null result throws
     * NullPointerException.
     */
    public static final boolean invokeItemLongClick(Function3 block, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(block, "$block");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        return (Boolean) block.invoke(adapter, view, position);
    }
}
