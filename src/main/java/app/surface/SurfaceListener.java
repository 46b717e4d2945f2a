/*
 * Callback a provider invokes with itself after its surface size changes.
 */
package app.surface;

import org.jetbrains.annotations.NotNull;

public interface SurfaceListener {
    void onSizeChanged(@NotNull SurfaceProvider provider);
}
