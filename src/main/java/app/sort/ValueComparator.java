/*
 * Sorts Item objects in ascending getValue() order using explicit comparisons; equal values
 * compare as 0, and a null item throws NullPointerException.
 */
package app.sort;

import java.io.Serializable;
import java.util.Comparator;

import values.Item;

public class ValueComparator implements Comparator<Item>, Serializable {
	
	private static final long serialVersionUID = 1L;

	@Override
	public int compare(Item u1, Item u2) {
        if (u1.getValue() < u2.getValue()) {
			return -1;
        } else	if (u1.getValue() > u2.getValue()) {
			return 1;
        } else {
			return 0;
        }
	}
}
