/*
 * Supplies the fixed debug message logged when reading the note's remote copy from the current
 * sync client returns no bytes.
 */
package app.lorvara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class CloudIoFailedLog extends Lambda<String> implements Function0<String> {
    public static final CloudIoFailedLog INSTANCE = new CloudIoFailedLog();

    @Override
    @NotNull
    public final String invoke() {
        return "Failed to read from cloud: io failed";
    }

    public CloudIoFailedLog() {
        super(0);
    }
}
