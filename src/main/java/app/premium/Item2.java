package app.premium;

/**
 * Marker for the items shown on the premium page.
 */
public interface Item2 {
}
