/*
 * Listener that receives either a byte array with its file or an error.
 */
package app.callbacks;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public interface FileCallback {

    void onData(@NotNull byte[] data, @NotNull File file);

    void onError(@NotNull Throwable error);

}
