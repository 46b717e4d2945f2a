/*
 * Holds two rectangles and turns them into a descriptive message only when invoke is called, as a
 * zero-argument Kotlin function.
 */
package me.drarebex.leafnote.widget;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class WindowHitRectMessage extends Lambda<String> implements Function0<String> {

    public final Rect windowRect;
    public final Rect hitRect;

    public WindowHitRectMessage(Rect windowRect, Rect hitRect) {
        super(0);
        this.windowRect = windowRect;
        this.hitRect = hitRect;
    }

    @Override
    @NotNull
    public final String invoke() {
        // String.valueOf writes "null" for a missing rectangle instead of throwing.
        return "Window rectangle [" + String.valueOf(windowRect) + "], hit rectangle [" + String.valueOf(hitRect) + "].";
    }
}
