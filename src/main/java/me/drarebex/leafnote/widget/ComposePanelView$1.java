/*
 * Builds a multi-line diagnostic string describing the two captured rectangles and whether each of
 * the panel's editors holds focus. It is built only when invoke is called. The constructor
 * captures the rectangles and the panel. invoke reads the editors through ComposePanelView's
 * static accessors at call time, so the focus values reflect the moment the text is built, not
 * when this object was created.
 */
package me.drarebex.leafnote.widget;

import android.graphics.Rect;
import android.widget.EditText;

import me.drarebex.leafnote.databinding.WidgetComposePanelBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ComposePanelView$1 extends Lambda<String> implements Function0<String> {

    public final Rect val$windowRect;

    public final Rect val$hitRect;

    public final ComposePanelView val$view;

    @Override
    @NotNull
    public final String invoke() {
        StringBuilder builder = new StringBuilder();
        builder.append("Window rectangle [");
        builder.append(val$windowRect);
        builder.append("]\nhit rectangle [");
        builder.append(val$hitRect);
        builder.append("]\nev has focus[");
        EditText editor = ComposePanelView.getMarkEditor(val$view);
        // The focus value is boxed so that a missing editor yields null, which append writes as
        // the text "null" instead of failing.
        Boolean editorFocus;
        if (editor == null) {
            editorFocus = null;
        } else {
            editorFocus = editor.hasFocus();
        }

        builder.append(editorFocus);
        builder.append("]\nreplace from has focus[");
        // Each focus value gets its own getBinding call and null checks. An unbound panel
        // therefore prints "replace from has focus[null]". That label is followed by the focus of
        // binding.markEditor, and the next label by titleEditor.
        WidgetComposePanelBinding binding = ComposePanelView.getBinding(val$view);
        Boolean replaceFromFocus = null;
        if (binding != null) {
            EditText replaceFrom = binding.markEditor;
            if (replaceFrom != null) {
                replaceFromFocus = replaceFrom.hasFocus();
            }
        }

        builder.append(replaceFromFocus);
        builder.append("]\nreplace to has focus[");
        binding = ComposePanelView.getBinding(val$view);
        Boolean replaceToFocus = null;
        if (binding != null) {
            EditText replaceTo = binding.titleEditor;
            if (replaceTo != null) {
                replaceToFocus = replaceTo.hasFocus();
            }
        }

        builder.append(replaceToFocus);
        builder.append(']');
        return builder.toString();
    }

    public ComposePanelView$1(Rect windowRect, Rect hitRect, ComposePanelView view) {
        super(0);
        this.val$windowRect = windowRect;
        this.val$hitRect = hitRect;
        this.val$view = view;
    }
}
