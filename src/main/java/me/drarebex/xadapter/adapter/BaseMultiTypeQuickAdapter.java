package me.drarebex.xadapter.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import multitype.MultiTypeSupport;

/**
 * A base multi-type adapter which maps each view type to a layout id. See:
 * <ol>
 *   <li>{@link BaseQuickAdapter#getDefItemViewType}</li>
 *   <li>{@link BaseQuickAdapter#onCreateDefViewHolder}</li>
 * </ol>
 *<p>
 * The view type of an item is the hash code of its class, so use {@link #addItemTypeByClass(Class, int)} to
 * register the layout for a model class.
 *
 * @param <T> the model class
 * @param <K> the base view holder
 */
public abstract class BaseMultiTypeQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements MultiTypeSupport {

    /**
     * View type for null items; setDefaultViewTypeLayout registers its layout.
     */
    public final static int DEFAULT_VIEW_TYPE = -255;

    /**
     * Layout id handed to createBaseViewHolder when no layout is registered for a view type.
     */
    public final static int DEFAULT_LAYOUT_ID = -404;

    // Storage the layout ids for different item types
    public SparseIntArray layoutIdsByType;

    // Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Constructor, with the data parameter
     *
     * @param data data
     */
    public BaseMultiTypeQuickAdapter(List<T> data) {
        super(data);
    }

    // Public methods -------------------------------------------------------------------------------------------------

    /**
     * Add the item type hash to layout id mapping relations to the specified type.
     *
     * @param type the item type hash
     * @param layoutResId the layout id
     */
    public void addItemType(int type, @LayoutRes int layoutResId) {
        // addItemType must run before any view holder is created, because getLayoutId reads the
        // map without a null check.
        if (layoutIdsByType == null) layoutIdsByType = new SparseIntArray();
        layoutIdsByType.put(type, layoutResId);
    }

    /**
     * The view type of an item is the hash code of its class, or {@link #DEFAULT_VIEW_TYPE} for a null item.
     *
     * @param positionInData position in data
     * @return the view type of T
     */
    @Override
    public int getDefItemViewType(int positionInData) {
        T item = mData.get(positionInData);
        if (item != null) {
            // Only the exact class counts, so a layout registered for a superclass does not cover
            // its subclasses.
            return item.getClass().hashCode();
        } else {
            return DEFAULT_VIEW_TYPE;
        }
    }

    public final int getLayoutId(int viewType) {
        return layoutIdsByType.get(viewType, DEFAULT_LAYOUT_ID);
    }

    /**
     * Finds the nearest expandable item before the given position; for an expandable item, the nearest one of a
     * lower level.
     *
     * @param pos the item position
     * @return the parent position, or -1 if there is none
     */
    public int getParentPositionInAll(int pos) {
        @SuppressWarnings("unchecked")
        List<T> data = getData();
        // For an expandable item, the parent is the nearest earlier expandable with a smaller
        // level. For any other item, it is the nearest earlier expandable. Position 0 always gives
        // -1.
        T item = getItem(pos);
        if (isExpandable(item)) {
            IExpandable iExpandable = (IExpandable) item;
            for (int i = pos - 1; i >= 0; i--) {
                T parent = data.get(i);
                if (isExpandable(parent)) {
                    IExpandable temp = (IExpandable) parent;
                    if (iExpandable.getLevel() > temp.getLevel()) {
                        return i;
                    }
                }
            }

        } else {
            for (int i = pos - 1; i >= 0; i--) {
                T xLevelData = data.get(i);
                if (isExpandable(xLevelData)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isExpandable(MultiItemEntity item) {
        return item != null && item instanceof IExpandable;
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    @Override
    public void remove(@IntRange(from = 0) int position) {
        // Out-of-range positions are ignored rather than thrown.
        if (mData == null || position < 0 || position >= mData.size()) { return;}
        T item = mData.get(position);
        if (item instanceof IExpandable) {
            IExpandable expandable = (IExpandable) item;
            // Children go first so that position still points at this item afterwards.
            removeAllChild(expandable, position);
        }
        // Detaches the item from its parent's sub-items while the item is still in the data.
        removeFromExpandableParent(item);
        super.remove(position);
    }

    public void removeAllChild(IExpandable expandable, int position) {
        // A collapsed item has no children in the data, so there is nothing to remove.
        if (!expandable.isExpanded()) return;
        List<T> list = expandable.getSubItems();
        if (list == null || list.size() == 0) return;
        // The count is read once because each child removal also drops that child from this list.
        // For example, with 3 children at position 5, remove(6) runs three times.
        int subItemCount = list.size();
        for (int i = 0; i < subItemCount; i++) {
            remove(position + 1);
        }
    }

    public void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    public void addItemTypeByClass(Class<? extends T> clz, @LayoutRes int layoutResId) {
        // Must use the same hash as getDefItemViewType, which hashes item.getClass().
        addItemType(clz.hashCode(), layoutResId);
    }

    public void removeFromExpandableParent(T t) {
        int parentIndex = getParentPosition(t);
        if (parentIndex >= 0) {
            IExpandable p = (IExpandable) mData.get(parentIndex);
            // Skips the case where the parent position holds the item itself.
            if (p != t) {
                p.getSubItems().remove(t);
            }
        }
    }
}
