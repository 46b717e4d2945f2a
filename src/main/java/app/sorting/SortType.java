package app.sorting;

/** The order the note tree is sorted in: by date, by name, or by type. */
public enum SortType {
    DATE,
    NAME,
    TYPE
}
