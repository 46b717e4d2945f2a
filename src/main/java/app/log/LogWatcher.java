/*
 * Callback receiving a log entry's level, tag and possibly null message.
 */
package app.log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LogWatcher {
    void onLog(@NotNull LogLevel level, @NotNull String tag, @Nullable String message);
}
