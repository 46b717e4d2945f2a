package me.drarebex.leafnote.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ComposePanelView$11 extends Lambda<String> implements Function0<String> {

    /**
     * Captures nothing, so one shared instance serves every call.
     */
    public static final ComposePanelView$11 INSTANCE = new ComposePanelView$11();

    @Override
    @NotNull
    public final String invoke() {
        return "changed selection due to keyboard switch ...";
    }

    public ComposePanelView$11() {
        super(0);
    }
}
