/*
 * Holds six int constants, TYPE_0 through TYPE_5, each equal to its numeric suffix.
 */
package app.premium;

public final class ItemType {

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public ItemType() {
    }
}
