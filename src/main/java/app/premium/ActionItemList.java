/*
 * A list of ActionItem that is itself an Item2, so a whole group can sit among the other items.
 * The Object-typed contains, indexOf, lastIndexOf and remove first test the type. They answer
 * false or -1 for anything else, including null, and otherwise pass on to the ArrayList behavior
 * through the typed overloads.
 */
package app.premium;

import java.util.ArrayList;

public final class ActionItemList extends ArrayList<ActionItem> implements Item2 {

    public boolean contains(ActionItem element) {
        return super.contains(element);
    }

    @Override
    public final boolean contains(Object o) {
        // Matching goes through equals, which ActionItem does not override, so only the very same
        // instance is found.
        return o instanceof ActionItem && this.contains((ActionItem) o);
    }

    public int indexOf(ActionItem element) {
        return super.indexOf(element);
    }

    @Override
    public final int indexOf(Object o) {
        return o instanceof ActionItem ? this.indexOf((ActionItem) o) : -1;
    }

    public int lastIndexOf(ActionItem element) {
        return super.lastIndexOf(element);
    }

    @Override
    public final int lastIndexOf(Object o) {
        return o instanceof ActionItem ? this.lastIndexOf((ActionItem) o) : -1;
    }

    // Removes and returns the item at the given position.
    public final ActionItem getItem(int index) {
        // An index outside 0 to size-1 makes the underlying ArrayList throw.
        return this.removeAt(index);
    }

    public boolean remove(ActionItem element) {
        return super.remove(element);
    }

    @Override
    public final boolean remove(Object o) {
        return o instanceof ActionItem && this.remove((ActionItem) o);
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    public int getSize() {
        return super.size();
    }

    public ActionItem removeAt(int index) {
        return super.remove(index);
    }
}
