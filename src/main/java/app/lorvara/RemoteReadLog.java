/*
 * Supplies the fixed debug message logged at the start of each checkChangeState call, before the
 * local and remote hashes are compared.
 */
package app.lorvara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RemoteReadLog extends Lambda<String> implements Function0<String> {
    public static final RemoteReadLog INSTANCE = new RemoteReadLog();

    @Override
    @NotNull
    public final String invoke() {
        return "Reading note state remotely from cloud";
    }

    public RemoteReadLog() {
        super(0);
    }
}
