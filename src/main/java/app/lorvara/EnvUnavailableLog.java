/*
 * Supplies the fixed debug message logged when a note has a local file but the remote change check
 * cannot run, so remote change is reported false.
 */
package app.lorvara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class EnvUnavailableLog extends Lambda<String> implements Function0<String> {
    public static final EnvUnavailableLog INSTANCE = new EnvUnavailableLog();

    @Override
    @NotNull
    public final String invoke() {
        return "Unable to read from cloud: environment not available.";
    }

    public EnvUnavailableLog() {
        super(0);
    }
}
