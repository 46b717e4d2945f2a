/*
 * Empty final class that declares no fields or methods.
 */
package app.sync2;

public final class PlaceholderTwo {
}
