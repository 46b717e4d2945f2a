/*
 * Ties an item class to a layout resource id and the ItemBuilder setup used for items of that
 * class. All three are final and set once in the constructor, though the ItemBuilder stays mutable
 * after construction.
 */
package adapter.dsl;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class ItemDefinition<T, VH extends BaseViewHolder> {

    @NotNull
    public final Class<T> itemClass;
    public final int layoutRes;
    @NotNull
    public final ItemBuilder<T,VH> setup;

    /**
     * Stores the arguments as given. There is no null or range check; layoutRes is marked as a
     * layout id only through the annotation.
     */
    public ItemDefinition(@NotNull Class<T> itemClass, @LayoutRes int layoutRes, @NotNull ItemBuilder<T,VH> setup) {
        this.itemClass = itemClass;
        this.layoutRes = layoutRes;
        this.setup = setup;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    @NotNull
    public ItemBuilder<T, VH> getSetup() {
        return setup;
    }

    @NotNull
    public Class<T> getItemClass() {
        return itemClass;
    }

}
