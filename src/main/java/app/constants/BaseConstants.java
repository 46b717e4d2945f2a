/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package app.constants;

public final class BaseConstants {}
