/*
 * Orders items by type string with a Collator, breaks ties by name with the same Collator, and
 * negates the result when ascending is false. FileSorter uses it only as the fallback when its
 * first type-and-name sort throws.
 */
package app.sorting;

import org.jetbrains.annotations.NotNull;

import java.text.Collator;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class CollatorTypeNameComparator implements Comparator<SortableFileItem> {

  @NotNull
  public final Collator collator;
  public final boolean ascending;

  public CollatorTypeNameComparator(@NotNull Collator nameComparator, boolean ascending) {
    Intrinsics.checkNotNullParameter(nameComparator, "nameComparator");
    this.collator = nameComparator;
    this.ascending = ascending;
  }

  @Override
  public int compare(@NotNull SortableFileItem o1, @NotNull SortableFileItem o2) {
    Intrinsics.checkNotNullParameter(o1, "o1");
    Intrinsics.checkNotNullParameter(o2, "o2");
    final int i = this.collator.compare(o1.getTypeToSort(), o2.getTypeToSort());
    if (i == 0) {
      final int i2 = this.collator.compare(o1.getNameToSort(), o2.getNameToSort());
      // Negation covers both the type step and the name step, so descending reverses the whole
      // order; a name result of -1 becomes 1.
      return this.ascending ? i2 : -i2;
    }
    return this.ascending ? i : -i;
  }
}
