package app.sorting;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An item sorted by name. A non-null getNameTop pins the item above the others (lower values
 * first), whatever its name.
 */
public interface NameTopProvider {
  @NotNull
  String getNameToSort();

  @Nullable
  default Integer getNameTop() {
    return null;
  }
}
