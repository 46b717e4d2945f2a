/*
 * Generic interface with two type parameters and no methods; DebugStubs.bind takes one.
 */
package app.binding;

public interface Binder2<T, S> {
}
