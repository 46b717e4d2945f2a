/*
 * Five severity levels that Logger passes to each watcher.
 */
package app.log;

public enum LogLevel {
    V,
    D,
    I,
    W,
    E
}
