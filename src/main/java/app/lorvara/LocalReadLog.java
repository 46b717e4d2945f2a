/*
 * Supplies the fixed debug message logged at the start of each readNote call, before the note's
 * path or URI is read.
 */
package app.lorvara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class LocalReadLog extends Lambda<String> implements Function0<String> {
    public static final LocalReadLog INSTANCE = new LocalReadLog();

    @Override
    @NotNull
    public final String invoke() {
        return "Reading note locally from disk.";
    }

    public LocalReadLog() {
        super(0);
    }
}
