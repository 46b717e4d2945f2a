package me.drarebex.leafnote.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ComposePanelView$5 extends Lambda<String> implements Function0<String> {

    /**
     * Captures nothing, so one shared instance serves every call.
     */
    public static final ComposePanelView$5 INSTANCE = new ComposePanelView$5();

    @Override
    @NotNull
    public final String invoke() {
        return "keyboard visible changed: ev got focus";
    }

    public ComposePanelView$5() {
        super(0);
    }
}
