/*
 * Empty class; DebugStubs.bind accepts only classes that extend it.
 */
package app.base;

public class Base {
}
