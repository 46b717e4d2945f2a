/*
 * Builds a multi-line message describing a change of options visibility when invoked. It shows the
 * panel's current showing flag, the requested visibility, the animator, the heights of the options
 * frame and spacer view, and the keyboard height. visible and animation are fixed at construction.
 * Everything else comes from ComposePanelView's static accessors at invoke time, so the heights
 * are those measured when the text is built.
 */
package me.drarebex.leafnote.widget;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import me.drarebex.leafnote.databinding.WidgetComposePanelBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class OptionsVisibilityMessage extends Lambda<String> implements Function0<String> {

    public final ComposePanelView val$panel;

    public final boolean val$visible;

    /**
     * The animator is appended through StringBuilder.append(Object), so a null animator prints as
     * "null".
     */
    public final Animator val$animation;

    @Override
    @NotNull
    public final String invoke() {
        StringBuilder builder = new StringBuilder();
        builder.append("set options visible: \nisOptionShowing[");
        builder.append(ComposePanelView.isOptionShowing(val$panel));
        builder.append("]\nvisible[");
        builder.append(val$visible);
        builder.append("]\nanimation[");
        builder.append(val$animation);
        builder.append("]\nbinding?.flOptions?.height[");
        WidgetComposePanelBinding binding = ComposePanelView.getBinding(val$panel);
        // missingHeight stays null and serves as the fallback for both heights, so a missing
        // binding or view prints "null" in place of a number.
        Integer missingHeight = null;
        Integer optionsHeight;
        FrameLayout options;
        if (binding != null && (options = binding.flOptions) != null) {
            optionsHeight = options.getHeight();
        } else {
            optionsHeight = null;
        }

        builder.append(optionsHeight);
        builder.append("]\nbinding?.vSpace?.height[");
        // The binding is fetched again instead of being reused, and each height lookup guards
        // against null on its own.
        binding = ComposePanelView.getBinding(val$panel);
        Integer spaceHeight = missingHeight;
        if (binding != null) {
            View space = binding.vSpace;
            spaceHeight = missingHeight;
            if (space != null) {
                spaceHeight = space.getHeight();
            }
        }

        builder.append(spaceHeight);
        builder.append("]\nkeyboardHeight[");
        builder.append(ComposePanelView.getKeyboardHeight(val$panel));
        // The message closes with ']' and no trailing newline.
        builder.append(']');
        return builder.toString();
    }

    public OptionsVisibilityMessage(ComposePanelView panel, boolean visible, Animator animation) {
        super(0);
        this.val$panel = panel;
        this.val$visible = visible;
        this.val$animation = animation;
    }
}
