/*
 * Sorts lists in place by plain string, by date, by name, or by type then name. Each public sort
 * wraps a comparison function in a Comparator through a static bridge and calls sortWith. The
 * string and name sorts catch any Throwable and sort again with a locale Collator that is built
 * once, on first use. In the primary comparisons, items with a top value come first whatever the
 * direction. The name, date or type order is negated when ascending is false.
 */
package app.sorting;

import android.os.Build;

import java.text.Collator;
import java.util.List;
import java.util.Locale;

import me.drarebex.utils.UtilsApp;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class FileSorter {
  @NotNull
  public static final FileSorter INSTANCE = new FileSorter();

  /**
   * Used by sortStrings, sortByName and sortByTypeAndName as the first-choice ordering of names
   * and types.
   */
  @NotNull
  public static final NameComparator defaultConfig = new NameComparator(false);

  /**
   * Built on the first getCollator call and then cached, so later changes to the app locale do not
   * reach the fallback sorts.
   */
  @NotNull
  public static final Lazy<Collator> lazyCollator = LazyKt.lazy(new Function0<Collator>() {
    @Override
    public final Collator invoke() {
      Locale locale;
      // API 24 added a locale list, whose first entry is the primary locale; older releases expose
      // a single locale field instead.
      if (Build.VERSION.SDK_INT >= 24) {
        locale = UtilsApp.getApp().getResources().getConfiguration().getLocales().get(0);
      } else {
        locale = UtilsApp.getApp().getResources().getConfiguration().locale;
      }
      return Collator.getInstance(locale);
    }
  });

  // Static accessors used by the comparison functions below.
  public static final NameComparator accessDefaultConfig() {
    return defaultConfig;
  }

  public static final Collator accessCollator(FileSorter sorter) {
    return sorter.getCollator();
  }

  public static final int accessCompareNullableWith(FileSorter sorter, Integer a, Integer b) {
    return sorter.compareNullableWith(a, b);
  }

  // Comparator bodies: each one invokes its comparison function and unboxes the result.
  public static final int sortStringsCompare(Function2 comparison, Object o1, Object o2) {
    Intrinsics.checkNotNullParameter(comparison, "$tmp0");
    return ((Number) comparison.invoke(o1, o2)).intValue();
  }

  public static final int sortStringsFallbackCompare(Function2 comparison, Object o1, Object o2) {
    Intrinsics.checkNotNullParameter(comparison, "$tmp0");
    return ((Number) comparison.invoke(o1, o2)).intValue();
  }

  public static final int sortByDateCompare(Function2 comparison, Object o1, Object o2) {
    Intrinsics.checkNotNullParameter(comparison, "$tmp0");
    return ((Number) comparison.invoke(o1, o2)).intValue();
  }

  public static final int sortByNameCompare(Function2 comparison, Object o1, Object o2) {
    Intrinsics.checkNotNullParameter(comparison, "$tmp0");
    return ((Number) comparison.invoke(o1, o2)).intValue();
  }

  public static final int sortByNameFallbackCompare(Function2 comparison, Object o1, Object o2) {
    Intrinsics.checkNotNullParameter(comparison, "$tmp0");
    return ((Number) comparison.invoke(o1, o2)).intValue();
  }

  public static final int sortByTypeAndNameCompare(Function2 comparison, Object o1, Object o2) {
    Intrinsics.checkNotNullParameter(comparison, "$tmp0");
    return ((Number) comparison.invoke(o1, o2)).intValue();
  }

  /**
   * Forces the lazy collator on the first call; the cast is needed because the Lazy value is read
   * here as Object.
   */
  public final Collator getCollator() {
    Object value = lazyCollator.getValue();
    return (Collator) value;
  }

  /**
   * Sorts strings with the default name comparator; if that fails, sorts them again
   * with the locale collator.
   */
  public final void sortStrings(@NotNull List<String> list, final boolean ascending) {
    Intrinsics.checkNotNullParameter(list, "list");
    Object result;
    try {
      Result.Companion companion = Result.Companion;
      // Negates the default comparator's result for descending order; a result of 3 becomes -3, so
      // the larger string sorts first.
      final Function2<String, String, Integer> comparison = new Function2<String, String, Integer>() {
        @Override
        @NotNull
        public final Integer invoke(@NotNull String o1, @NotNull String o2) {
          Intrinsics.checkNotNullParameter(o1, "o1");
          Intrinsics.checkNotNullParameter(o2, "o2");
          int compare = FileSorter.accessDefaultConfig().compare(o1, o2);
          return !ascending ? -compare : compare;
        }
      };
      // Any Throwable raised while sorting, including one from the comparator, is caught below and
      // stored as a failure instead of being rethrown.
      CollectionsKt.sortWith(list, (o1, o2) -> sortStringsCompare(comparison, o1, o2));
      result = Unit.INSTANCE;
    } catch (Throwable e) {
      Result.Companion companion = Result.Companion;
      result = ResultKt.createFailure(e);
    }
    // A second pass runs only after a failed first attempt; it sorts the same list with the locale
    // collator in the same direction.
    if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
      final Function2<String, String, Integer> comparison = new Function2<String, String, Integer>() {
        @Override
        @NotNull
        public final Integer invoke(@NotNull String o1, @NotNull String o2) {
          Intrinsics.checkNotNullParameter(o1, "o1");
          Intrinsics.checkNotNullParameter(o2, "o2");
          int compare = FileSorter.accessCollator(FileSorter.INSTANCE).compare(o1, o2);
          return !ascending ? -compare : compare;
        }
      };
      CollectionsKt.sortWith(list, (o1, o2) -> sortStringsFallbackCompare(comparison, o1, o2));
    }
  }

    /**
     * Sorts by date top first (items with a top come before those without), then by date.
     * A failed sort is ignored.
     */
    public final void sortByDate(@NotNull List<? extends DateTopProvider> list, final boolean ascending) {
        Intrinsics.checkNotNullParameter(list, "list");
        try {
            Result.Companion companion = Result.Companion;
            final Function2<DateTopProvider, DateTopProvider, Integer> comparison = new Function2<DateTopProvider, DateTopProvider, Integer>() {
                @Override
                @NotNull
                public Integer invoke(@NotNull DateTopProvider o1, @NotNull DateTopProvider o2) {
                    Intrinsics.checkNotNullParameter(o1, "o1");
                    Intrinsics.checkNotNullParameter(o2, "o2");
                    // Top values are compared before dates and ignore the ascending flag, so an
                    // item with a top stays ahead in both directions; tops 2 and null give -1.
                    int compareNullableWith = FileSorter.INSTANCE.compareNullableWith(o1.getDateTop(), o2.getDateTop());
                    if (compareNullableWith != 0) {
                        return Integer.valueOf(compareNullableWith);
                    }
                    int i = 1;
                    // The long difference is reduced to -1, 0 or 1 rather than cast to int, which
                    // could drop high bits; dates 1000 and 4000 give -3000, hence -1, or 1 when
                    // descending.
                    long dateToSort = o1.getDateToSort() - o2.getDateToSort();
                    if (dateToSort <= 0) {
                        i = dateToSort < 0 ? -1 : 0;
                    }
                    return Integer.valueOf(!ascending ? -i : i);
                }
            };
            // The bridge unboxes the Integer result to the int that the Comparator must return.
            CollectionsKt.sortWith(list, (o1, o2) -> sortByDateCompare(comparison, o1, o2));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    /**
     * Sorts by name top first, then by name with the default name comparator. If that fails,
     * sorts by name only with the locale collator.
     */
    public final void sortByName(@NotNull List<? extends NameTopProvider> list, final boolean ascending) {
        Intrinsics.checkNotNullParameter(list, "list");
        Object createResult;
        try {
            Result.Companion companion = Result.Companion;
            final Function2<NameTopProvider, NameTopProvider, Integer> comparison = new Function2<NameTopProvider, NameTopProvider, Integer>() {
                @Override
                @NotNull
                public final Integer invoke(@NotNull NameTopProvider o1, @NotNull NameTopProvider o2) {
                    Intrinsics.checkNotNullParameter(o1, "o1");
                    Intrinsics.checkNotNullParameter(o2, "o2");
                    // Name top decides first and ignores ascending; only when both tops are equal
                    // or both null does the name comparison, negated for descending, break the
                    // tie.
                    int i = FileSorter.accessCompareNullableWith(FileSorter.INSTANCE, o1.getNameTop(), o2.getNameTop());
                    if (i != 0) {
                        return i;
                    }
                    int compare = FileSorter.accessDefaultConfig().compare(o1.getNameToSort(), o2.getNameToSort());
                    return !ascending ? -compare : compare;
                }
            };
            CollectionsKt.sortWith(list, (o1, o2) -> sortByNameCompare(comparison, o1, o2));
            createResult = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            createResult = ResultKt.createFailure(th);
        }
        // The fallback compares names only, so name top values no longer move items to the front.
        if ((createResult instanceof Result.Failure ? ((Result.Failure) createResult).exception : null) != null) {
            final Function2<NameTopProvider, NameTopProvider, Integer> fallbackComparison = new Function2<NameTopProvider, NameTopProvider, Integer>() {
                @Override
                @NotNull
                public Integer invoke(@NotNull NameTopProvider o1, @NotNull NameTopProvider o2) {
                    Intrinsics.checkNotNullParameter(o1, "o1");
                    Intrinsics.checkNotNullParameter(o2, "o2");
                    int compare = FileSorter.INSTANCE.getCollator().compare(o1.getNameToSort(), o2.getNameToSort());
                    return Integer.valueOf(!ascending ? -compare : compare);
                }
            };
            CollectionsKt.sortWith(list, (o1, o2) -> sortByNameFallbackCompare(fallbackComparison, o1, o2));
        }
    }

    /**
     * Non-null values come first, in ascending order; nulls come last.
     */
    public final int compareNullableWith(Integer a, Integer b) {
        // Returns the plain difference of the two values: 3 and 5 give -2, so 3 sorts first, and
        // null against 7 gives 1, placing 7 ahead.
        if (a == null) {
            if (b == null) {
                return 0;
            }
            return 1;
        } else if (b == null) {
            return -1;
        } else {
            return a.intValue() - b.intValue();
        }
    }

    /**
     * Sorts by name top first, then by type and name with the default name comparator.
     * If that fails, sorts by type and name with the locale collator.
     */
    public final void sortByTypeAndName(@NotNull List<? extends SortableFileItem> list, final boolean ascending) {
        Intrinsics.checkNotNullParameter(list, "list");
        Object createResult;
        try {
            Result.Companion companion = Result.Companion;
            NameComparator nameComparator = defaultConfig;
            // Direction is applied inside TypeNameComparator, so the comparison below returns its
            // result unchanged; type decides first and name breaks ties.
            final TypeNameComparator typeNameComparator = new TypeNameComparator(nameComparator, ascending);
            final Function2<SortableFileItem, SortableFileItem, Integer> comparison = new Function2<SortableFileItem, SortableFileItem, Integer>() {
                @Override
                @NotNull
                public final Integer invoke(@NotNull SortableFileItem o1, @NotNull SortableFileItem o2) {
                    Intrinsics.checkNotNullParameter(o1, "o1");
                    Intrinsics.checkNotNullParameter(o2, "o2");
                    // As in sortByName, name top is compared before type and is not reversed for
                    // descending order.
                    int i = FileSorter.accessCompareNullableWith(FileSorter.INSTANCE, o1.getNameTop(), o2.getNameTop());
                    if (i != 0) {
                        return i;
                    }
                    return typeNameComparator.compare(o1, o2);
                }
            };
            CollectionsKt.sortWith(list, (o1, o2) -> sortByTypeAndNameCompare(comparison, o1, o2));
            createResult = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            createResult = ResultKt.createFailure(th);
        }
        // Returns at once when the first sort succeeded; otherwise the list is sorted again below.
        if ((createResult instanceof Result.Failure ? ((Result.Failure) createResult).exception : null) == null) {
            return;
        }
        FileSorter fileSorter = INSTANCE;
        Collator collator = fileSorter.getCollator();
        // Throws if the lazy collator yielded null, before the fallback sort starts.
        Intrinsics.checkNotNullExpressionValue(collator, "<get-fileNameSystemComparator>(...)");
        // The fallback compares type and then name through the collator and leaves out name top,
        // so top items are no longer pulled to the front.
        CollectionsKt.sortWith(list, new CollatorTypeNameComparator(collator, ascending));
    }
}
