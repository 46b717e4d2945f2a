/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package app.widget2;

public final class WidgetExtras {}
