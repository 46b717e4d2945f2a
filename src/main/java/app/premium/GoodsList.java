/*
 * An ArrayList of GoodsItem that also implements Item2, so a whole list can be passed where Item2
 * is expected. Each Object-typed query or removal rejects non-GoodsItem arguments, then casts and
 * calls a typed overload that delegates to the ArrayList behaviour.
 */
package app.premium;

import java.util.ArrayList;

public final class GoodsList extends ArrayList<GoodsItem> implements Item2 {

    @Override
    public final boolean contains(Object element) {
        // null fails instanceof, so contains(null) is false even if a null was added to the list;
        // indexOf, lastIndexOf and remove behave the same way for null.
        if (!(element instanceof GoodsItem)) {
            return false;
        }
        // The cast makes the compiler pick the contains(GoodsItem) overload, which calls super, so
        // this does not recurse.
        return contains((GoodsItem) element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof GoodsItem)) {
            return -1;
        }
        return indexOf((GoodsItem) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof GoodsItem)) {
            return -1;
        }
        return lastIndexOf((GoodsItem) element);
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof GoodsItem)) {
            return false;
        }
        return remove((GoodsItem) element);
    }

    @Override
    public final int size() {
        // getSize reads super.size(), so size and getSize cannot call each other in a loop.
        return getSize();
    }

    public boolean contains(GoodsItem element) {
        return super.contains(element);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(GoodsItem element) {
        return super.indexOf(element);
    }

    public int lastIndexOf(GoodsItem element) {
        return super.lastIndexOf(element);
    }

    @Override
    public final GoodsItem remove(int index) {
        // removeAt calls super.remove(int), so an out-of-range index throws
        // IndexOutOfBoundsException from ArrayList.
        return removeAt(index);
    }

    public boolean remove(GoodsItem element) {
        return super.remove(element);
    }

    public GoodsItem removeAt(int index) {
        return super.remove(index);
    }
}
