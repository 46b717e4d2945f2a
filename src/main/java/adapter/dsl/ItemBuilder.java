/*
 * Holds the setup for one kind of list item in a BaseQuickAdapter list: an item binder, three
 * holder-only callbacks, a label provider, a whole-item click listener and long-click listener,
 * and child-view listeners keyed by view id. Kotlin lambdas passed to the *Block setters are
 * wrapped in the matching single-method interface. Each such call replaces the earlier value of
 * that field. Fields are public and mutable, so plain setters, these wrappers and the extension
 * functions in ItemLabelKt, ListenerAdaptersKt and ListenerBindingsKt all write the same state.
 * Apart from non-null checks on lambdas and maps, nothing is checked or copied.
 */
package adapter.dsl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.ApiMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiMarker
public final class ItemBuilder<IT, VH extends BaseViewHolder> {

    public @Nullable ItemBinder<IT, VH> itemBinder;

    public @Nullable HolderBinder<VH> holderBinder;

    public @Nullable HolderAction<VH> holderAction;

    public @Nullable HolderCallback<VH> holderCallback;

    public @Nullable ItemLabelProvider<IT> labelProvider;

    /**
     * Keyed by view id. LinkedHashMap keeps insertion order, and a second put for the same id
     * replaces the earlier listener.
     */
    public @NotNull Map<Integer, BaseQuickAdapter.OnItemChildClickListener> childClickListeners = new LinkedHashMap<>();

    /**
     * Same keying and replacement rule as childClickListeners, for long clicks.
     */
    public @NotNull Map<Integer, BaseQuickAdapter.OnItemChildLongClickListener> childLongClickListeners = new LinkedHashMap<>();

    public @Nullable BaseQuickAdapter.OnItemClickListener itemClickListener;

    public @Nullable BaseQuickAdapter.OnItemLongClickListener itemLongClickListener;

    public @Nullable ItemBinder<IT, VH> getItemBinder() {
        return itemBinder;
    }

    public @Nullable ItemLabelProvider<IT> getLabelProvider() {
        return labelProvider;
    }

    /**
     * Returns the live map, not a copy, so callers that put into it change this builder directly.
     */
    public @NotNull Map<Integer, BaseQuickAdapter.OnItemChildClickListener> getChildClickListeners() {
        return childClickListeners;
    }

    public @NotNull Map<Integer, BaseQuickAdapter.OnItemChildLongClickListener> getChildLongClickListeners() {
        return childLongClickListeners;
    }

    public @Nullable BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public @Nullable BaseQuickAdapter.OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public @Nullable HolderBinder<VH> getHolderBinder() {
        return holderBinder;
    }

    public @Nullable HolderCallback<VH> getHolderCallback() {
        return holderCallback;
    }

    public @Nullable HolderAction<VH> getHolderAction() {
        return holderAction;
    }


    /**
     * Each call replaces holderBinder. The wrapper null-checks the holder before passing it to the
     * lambda, so a null holder fails before the lambda runs.
     */
    public void setHolderBinderBlock(@NotNull Function1<? super VH, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        holderBinder = new HolderBinder<VH>() {
            public void bind(@NotNull VH holder) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                block.invoke(holder);
            }
        };
    }

    /**
     * Replaces itemBinder, the same field that setItemBinder, onBind and ui write; whichever runs
     * last wins. The item itself is not null-checked and may reach the lambda as null.
     */
    public void setItemBinderBlock(@NotNull Function2<? super VH, ? super IT, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        itemBinder = new ItemBinder<IT, VH>() {
            public void bind(@NotNull VH helper, IT item) {
                Intrinsics.checkNotNullParameter(helper, "helper");
                block.invoke(helper, item);
            }
        };
    }

    /**
     * The item binder under the other names callers use: onBind { }, ui { } and
     * itemBinderBlock = { }; each replaces the binder as setItemBinderBlock does.
     */
    public void onBind(@NotNull Function2<? super VH, ? super IT, Unit> block) {
        setItemBinderBlock(block);
    }

    public void ui(@NotNull Function2<? super VH, ? super IT, Unit> block) {
        setItemBinderBlock(block);
    }

    /**
     * Builds a new lambda on each call rather than returning the one passed to setItemBinderBlock,
     * and returns null while no binder is set.
     */
    public Function2<? super VH, ? super IT, Unit> getItemBinderBlock() {
        // Captured once here. If the binder is set to B1 and this getter runs, then
        // setItemBinder(B2) follows, the returned function still calls B1.
        ItemBinder<IT, VH> binder = itemBinder;
        return binder == null ? null : (VH holder, IT item) -> {
            binder.bind(holder, item);
            return Unit.INSTANCE;
        };
    }

    /**
     * Same wrapping as setHolderBinderBlock, but it stores into holderCallback.
     */
    public void setHolderCallbackBlock(@NotNull Function1<? super VH, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        holderCallback = new HolderCallback<VH>() {
            public void bind(@NotNull VH holder) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                block.invoke(holder);
            }
        };
    }

    /**
     * Same wrapping as setHolderBinderBlock, but it stores into holderAction.
     */
    public void setHolderActionBlock(@NotNull Function1<? super VH, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        holderAction = new HolderAction<VH>() {
            public void bind(@NotNull VH holder) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                block.invoke(holder);
            }
        };
    }

    public void setItemBinder(@Nullable ItemBinder<IT, VH> itemBinder) {
        this.itemBinder = itemBinder;
    }

    public void setLabelProvider(@Nullable ItemLabelProvider<IT> labelProvider) {
        this.labelProvider = labelProvider;
    }

    /**
     * Swaps in the whole map instead of merging it. Listeners put into the old map through
     * getChildClickListeners are dropped, and a null map throws at once.
     */
    public void setChildClickListeners(@NotNull Map<Integer, BaseQuickAdapter.OnItemChildClickListener> map) {
        Intrinsics.checkNotNullParameter(map, "<set-?>");
        this.childClickListeners = map;
    }

    /**
     * Same replace-not-merge rule as setChildClickListeners, for the long-click map.
     */
    public void setChildLongClickListeners(@NotNull Map<Integer, BaseQuickAdapter.OnItemChildLongClickListener> map) {
        Intrinsics.checkNotNullParameter(map, "<set-?>");
        this.childLongClickListeners = map;
    }

    /**
     * Holds a single listener only; the onItemClick and setItemClickListener extensions also write
     * here, so the last one set wins.
     */
    public void setItemClickListener(@Nullable BaseQuickAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(@Nullable BaseQuickAdapter.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setHolderBinder(@Nullable HolderBinder<VH> holderBinder) {
        this.holderBinder = holderBinder;
    }

    public void setHolderCallback(@Nullable HolderCallback<VH> holderCallback) {
        this.holderCallback = holderCallback;
    }

    public void setHolderAction(@Nullable HolderAction<VH> holderAction) {
        this.holderAction = holderAction;
    }
}
