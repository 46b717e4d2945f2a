/*
 * Empty final class with no fields, methods or behaviour.
 */
package app.config;

public final class PlaceholderHolder {
}
