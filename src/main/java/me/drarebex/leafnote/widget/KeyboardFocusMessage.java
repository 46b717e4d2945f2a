/*
 * Supplies, as a no-argument function, a fixed log line reporting that ev got focus when the
 * keyboard's visibility changed.
 */
package me.drarebex.leafnote.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class KeyboardFocusMessage extends Lambda<String> implements Function0<String> {

    /**
     * Captures nothing, so one shared instance serves every call.
     */
    public static final KeyboardFocusMessage INSTANCE = new KeyboardFocusMessage();

    @Override
    @NotNull
    public final String invoke() {
        return "keyboard visible changed: ev got focus";
    }

    public KeyboardFocusMessage() {
        // The 0 passed up is the function's arity, matching Function0.
        super(0);
    }
}
