package app.sorting;

import org.jetbrains.annotations.Nullable;

/**
 * An item sorted by date (epoch milliseconds). A non-null getDateTop pins the item above the
 * others (lower values first), whatever its date.
 */
public interface DateTopProvider {
  long getDateToSort();

  @Nullable
  default Integer getDateTop() {
    return null;
  }
}
