/*
 * Supplies the fixed debug message logged when a note has no usable local file path, so neither
 * local nor remote change is reported.
 */
package app.lorvara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ExternalNoteLog extends Lambda<String> implements Function0<String> {
    public static final ExternalNoteLog INSTANCE = new ExternalNoteLog();

    @Override
    @NotNull
    public final String invoke() {
        return "Unable to read from cloud: external note.";
    }

    public ExternalNoteLog() {
        super(0);
    }
}
