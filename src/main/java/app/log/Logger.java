/*
 * Fans log messages out to a static list of watchers. addWatcher and removeWatcher manage the
 * list, and each level method walks it, forwarding its own level with the tag and message. The
 * list is copy-on-write, so each loop iterates a snapshot, and adding or removing a watcher during
 * dispatch does not disturb a loop in progress.
 */
package app.log;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmStatic;

public final class Logger {

    public static final Logger instance = new Logger();

    public static boolean enabled = false;

    public static CopyOnWriteArrayList<LogWatcher> watchers = new CopyOnWriteArrayList<>();

    @JvmStatic
    public static final void setEnabled
        (boolean set) {
        enabled = set;
    }

    @JvmStatic
    public static final void addWatcher(@NotNull LogWatcher watcher) {
        // The contains check stops a watcher from being registered twice, which would deliver
        // every message to it twice.
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    @JvmStatic
    public static final void removeWatcher(@NotNull LogWatcher watcher) {
        watchers.remove(watcher);
    }

    /**
     * Unlike the other level methods, v is an instance method, so callers reach it through
     * instance.
     */
    public final void v(@NotNull String tag, @Nullable String info) {
        for (LogWatcher watcher : watchers) {
            watcher.onLog(LogLevel.V, tag, info);
        }
    }

    @JvmStatic
    public static final void d(@NotNull String tag, @Nullable String info) {
        for (LogWatcher watcher : watchers) {
            watcher.onLog(LogLevel.D, tag, info);
        }
    }

    @JvmStatic
    public static final void i(@NotNull String tag, @Nullable String info) {
        for (LogWatcher watcher : watchers) {
            watcher.onLog(LogLevel.I, tag, info);
        }
    }

    @JvmStatic
    public static final void w(@NotNull String tag, @Nullable String info) {
        for (LogWatcher watcher : watchers) {
            watcher.onLog(LogLevel.W, tag, info);
        }
    }

    @JvmStatic
    public static final void e(@NotNull String tag, @Nullable String info) {
        for (LogWatcher watcher : watchers) {
            watcher.onLog(LogLevel.E, tag, info);
        }
    }

}
