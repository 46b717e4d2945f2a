/*
 * Lazily formats a one-line message after a keyboard visibility change, reading the panel state
 * and the editor's bottom padding only when invoke runs.
 */
package me.drarebex.leafnote.widget;

import android.widget.EditText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Snapshot taken after a keyboard visibility change. It mirrors KeyboardChangeBeforeMessage field for
 * field, so padding and state can be compared.
 */
public final class KeyboardChangeAfterMessage extends Lambda<String> implements Function0<String> {

    /**
     * The visibility is printed exactly as the caller passed it; it is not read back from the
     * panel.
     */
    public final boolean val$visible;

    public final ComposePanelView val$panel;

    @Override
    @NotNull
    public final String invoke() {
        StringBuilder builder = new StringBuilder();
        builder.append("after keyboard visibility state change: visible[");
        builder.append(val$visible);
        builder.append("] state[");
        builder.append(ComposePanelView.getState(val$panel));
        builder.append("] ev bottom padding[");
        EditText editor = ComposePanelView.getMarkEditor(val$panel);
        // The padding is boxed so that an absent editor prints null. For example, padding 48 with
        // a visible keyboard gives "visible[true] state[...] ev bottom padding[48]".
        Integer bottomPadding;
        if (editor == null) {
            bottomPadding = null;
        } else {
            bottomPadding = editor.getPaddingBottom();
        }

        builder.append(bottomPadding);
        builder.append(']');
        return builder.toString();
    }

    public KeyboardChangeAfterMessage(boolean visible, ComposePanelView panel) {
        super(0);
        this.val$visible = visible;
        this.val$panel = panel;
    }
}
