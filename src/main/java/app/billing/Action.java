/*
 * Callback type with one method, run, that takes no argument and returns nothing.
 */
package app.billing;

public interface Action {
    void run();
}
