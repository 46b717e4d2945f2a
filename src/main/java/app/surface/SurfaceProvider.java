/*
 * Gives one view over a SurfaceView or TextureView backing. It exposes the view, its surface
 * objects, the current size and readiness, and lets a single listener hear about size changes.
 */
package app.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import org.jetbrains.annotations.Nullable;

import app.util.Size;

public interface SurfaceProvider {
    @Nullable
    View getView();

    // 0 为 SurfaceView，1 为 TextureView
    int getType();

    @Nullable
    Surface getSurface();

    @Nullable
    SurfaceHolder getSurfaceHolder();

    @Nullable
    SurfaceTexture getSurfaceTexture();

    @Nullable
    Size getSize();

    boolean isReady();

    void setListener(@Nullable SurfaceListener l);
}
