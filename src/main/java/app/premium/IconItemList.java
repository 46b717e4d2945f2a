/*
 * A list of IconItem that is itself an Item2. The Object-typed lookups and removal reject anything
 * that is not an IconItem, including null, with false or -1 before reaching the ArrayList
 * behavior.
 */
package app.premium;

import java.util.ArrayList;

public final class IconItemList extends ArrayList<IconItem> implements Item2 {
    public boolean contains(IconItem element) {
        return super.contains(element);
    }

    @Override
    public final boolean contains(Object o) {
        // IconItem does not override equals, so contains, indexOf and remove match only the same
        // instance.
        return o instanceof IconItem && this.contains((IconItem) o);
    }

    public int indexOf(IconItem element) {
        return super.indexOf(element);
    }

    @Override
    public final int indexOf(Object o) {
        return o instanceof IconItem ? this.indexOf((IconItem) o) : -1;
    }

    public int lastIndexOf(IconItem element) {
        return super.lastIndexOf(element);
    }

    @Override
    public final int lastIndexOf(Object o) {
        return o instanceof IconItem ? this.lastIndexOf((IconItem) o) : -1;
    }

    // Removes and returns the item at the given position.
    public final IconItem getItem(int index) {
        // An index outside 0 to size-1 makes the underlying ArrayList throw, and a valid one
        // shortens the list by one.
        return this.removeAt(index);
    }

    public boolean remove(IconItem element) {
        return super.remove(element);
    }

    @Override
    public final boolean remove(Object o) {
        return o instanceof IconItem && this.remove((IconItem) o);
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    public int getSize() {
        return super.size();
    }

    public IconItem removeAt(int index) {
        return super.remove(index);
    }
}
