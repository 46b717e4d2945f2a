/*
 * Joins TypedItem and NameTopProvider, so one item supplies type, name and name top.
 */
package app.sorting;

public interface SortableFileItem extends TypedItem, NameTopProvider {
}
