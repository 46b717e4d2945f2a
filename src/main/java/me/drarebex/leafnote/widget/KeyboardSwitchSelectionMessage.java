/*
 * Supplies, as a no-argument function, a fixed log line saying the selection changed because of a
 * keyboard switch.
 */
package me.drarebex.leafnote.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class KeyboardSwitchSelectionMessage extends Lambda<String> implements Function0<String> {

    /**
     * Captures nothing, so one shared instance serves every call.
     */
    public static final KeyboardSwitchSelectionMessage INSTANCE = new KeyboardSwitchSelectionMessage();

    @Override
    @NotNull
    public final String invoke() {
        // The text is constant, so the line carries no detail about the selection itself.
        return "changed selection due to keyboard switch ...";
    }

    public KeyboardSwitchSelectionMessage() {
        super(0);
    }
}
