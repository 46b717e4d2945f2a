/*
 * Shuffles int arrays in place.
 */
package app.ui.util;

import java.util.Random;

public class ArrayUtils {
    /**
     * Each pass swaps slot i with a random slot from i to the end, which is a Fisher–Yates
     * shuffle. The same array is returned, and an empty one comes back unchanged.
     */
    public static int[] shuffle(int[] array) {
        int length = array.length;
        Random random = new Random();
        random.nextInt();
        for (int i = 0; i < length; i++) {
            int z = random.nextInt(length - i);
            swap(array, i, z + i);
        }
        return array;
    }
    //交换数组里的两数交换
    public static void swap(int[] mArray, int i, int z) {
        int temp = mArray[i];
        mArray[i] = mArray[z];
        mArray[z] = temp;
    }
}
