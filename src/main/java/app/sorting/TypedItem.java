package app.sorting;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypedItem {

  /**
   * Must never be null, because both type comparators pass it straight into string comparison.
   */
  @NotNull
  String getTypeToSort();

  /**
   * No type top unless an implementation provides one.
   */
  @Nullable
  default Integer getTypeTop() {
    return null;
  }
}
