/*
 * Holds the size and the single listener shared by the concrete providers; subclasses record new
 * dimensions with setSize and then call notifyListener.
 */
package app.surface.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.Size;
import app.surface.SurfaceListener;
import app.surface.SurfaceProvider;

public abstract class AbstractSurfaceProvider implements SurfaceProvider {

    public SurfaceListener listener;
    public int width;
    public int height;

    @Override
    @NotNull
    public Size getSize() {
        return Size.Companion.of(width, height);
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void notifyListener() {
        SurfaceListener surfaceListener = listener;
        // The listener is read into a local once, so the null check and the call see the same
        // reference.
        if (surfaceListener != null) {
            surfaceListener.onSizeChanged(this);
        }
    }

    @Override
    public boolean isReady() {
        // Ready only when both dimensions are positive, so a surface reset to 0x0 on destruction
        // counts as not ready.
        return width > 0 && height > 0;
    }

    @Override
    public void setListener(@Nullable SurfaceListener l) {
        this.listener = l;
    }
}
