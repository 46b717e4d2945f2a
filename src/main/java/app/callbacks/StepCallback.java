package app.callbacks;

import org.jetbrains.annotations.NotNull;

import app.model.FrameSpec;

/**
 * Each of the three stages receives a non-null FrameSpec describing the current state.
 */
public interface StepCallback {

    void onStart(@NotNull FrameSpec state);

    void onProgress(@NotNull FrameSpec state);

    void onFinish(@NotNull FrameSpec state);

}
