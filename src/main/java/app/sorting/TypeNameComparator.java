/*
 * Orders items by type string and then by name, using the supplied string comparator for both, and
 * flips the sign when ascending is false. FileSorter's primary type-and-name sort calls it after
 * its own name top check.
 */
package app.sorting;

import org.jetbrains.annotations.NotNull;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class TypeNameComparator implements Comparator<SortableFileItem> {

  @NotNull
  public final Comparator<String> nameComparator;
  public final boolean ascending;

  public TypeNameComparator(@NotNull Comparator<String> nameComparator, boolean ascending) {
    Intrinsics.checkNotNullParameter(nameComparator, "nameComparator");
    this.nameComparator = nameComparator;
    this.ascending = ascending;
  }

  @Override
  public int compare(@NotNull SortableFileItem o1, @NotNull SortableFileItem o2) {
    Intrinsics.checkNotNullParameter(o1, "o1");
    Intrinsics.checkNotNullParameter(o2, "o2");
    // Names are compared only when the types tie; for equal types and a name result of 2,
    // descending returns -2.
    final int i = this.nameComparator.compare(o1.getTypeToSort(), o2.getTypeToSort());
    if (i == 0) {
      final int i2 = this.nameComparator.compare(o1.getNameToSort(), o2.getNameToSort());
      return this.ascending ? i2 : -i2;
    }
    return this.ascending ? i : -i;
  }
}
