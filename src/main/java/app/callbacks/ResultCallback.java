package app.callbacks;

import org.jetbrains.annotations.NotNull;

/**
 * Two methods rule out a lambda; the error passed in is marked non-null.
 */
public interface ResultCallback {

    void onSuccess(int value);

    void onError(@NotNull Throwable error);

}
