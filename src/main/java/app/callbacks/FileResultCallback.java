/*
 * Listener for an operation that yields a file, a cancellation or an error.
 */
package app.callbacks;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public interface FileResultCallback {

    void onFile(@NotNull File file);

    void onCancel();

    void onError(@NotNull Throwable error);

}
