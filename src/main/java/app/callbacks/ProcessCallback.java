package app.callbacks;

import org.jetbrains.annotations.NotNull;

import app.model.FrameSpec;

public interface ProcessCallback {

    /**
     * Reports processed bytes with the frame they belong to and an int valid.
     */
    void onProcessed(@NotNull byte[] data, @NotNull FrameSpec frame, int valid);

}
