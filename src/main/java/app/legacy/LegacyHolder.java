/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package app.legacy;

public final class LegacyHolder {}
