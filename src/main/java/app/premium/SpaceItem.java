/*
 * Immutable entry that carries a single float size, stored as given with no range check.
 */
package app.premium;

public final class SpaceItem implements Item2 {

    public final float size;

    public SpaceItem(float size) {
        super();
        this.size = size;
    }

    public final float getSize() {
        return this.size;
    }
}
