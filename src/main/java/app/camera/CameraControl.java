/*
 * Declares the operations a camera backend offers. These are the lifecycle calls open, close and
 * release; setters for capture settings and zoom; and registration of the listener types from
 * app.callbacks. The interface also declares getters for state and settings, and actions that
 * start the preview or write output to a File.
 */
package app.camera;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

import app.callbacks.FileCallback;
import app.callbacks.FileResultCallback;
import app.callbacks.IntCallback;
import app.callbacks.ProcessCallback;
import app.callbacks.ResultCallback;
import app.callbacks.StepCallback;
import app.model.Device;
import app.model.FrameSpec;
import app.model.Pipeline;

public interface CameraControl {

    void open(@NotNull Context context);

    void close();

    void release();

    void setTarget(@NotNull FrameSpec state);

    /**
     * May return null, so callers must check the result before passing it to setTarget.
     */
    @Nullable
    FrameSpec createTarget(int id);

    @Nullable
    Pipeline createPipeline(int id);

    void setMode(int mode);

    void setState(int state);

    void setQuality(int quality);

    void setBitrate(int bitrate);

    void setFrameRate(int frameRate);

    void setBufferSize(int size);

    void setAutoFocus(boolean active);

    void setFlash(int mode);

    void setZoom(float zoom);

    void setFrameCallback(@NotNull Pipeline callback);

    void setMuted(boolean muted);

    void setTimeout(long timeout);

    /**
     * The int and result callback setters accept null, while the step and data callback setters
     * require a non-null listener.
     */
    void setIntCallback(@Nullable IntCallback callback);

    void setResultCallback(@Nullable ResultCallback callback);

    void setStepCallback(@NotNull StepCallback callback);

    void setDataCallback(@NotNull ProcessCallback callback);

    int getState();

    float getExposure();

    float getZoom();

    int getQuality();

    int getOrientation();

    int getFormat();

    int getFacing();

    long getDuration();

    /**
     * Nullable like createTarget and createPipeline, so callers handle an absent device.
     */
    @Nullable
    Device openDevice(int id);

    boolean isRunning();

    boolean isReady();

    boolean isRecording();

    void startPreview();

    /**
     * The callback is nullable, so a capture can be requested without receiving its outcome.
     */
    void capture(@NotNull File file, @Nullable FileResultCallback callback);

    /**
     * Unlike capture, this reports through FileCallback, which receives the written bytes together
     * with the file.
     */
    void saveImage(@NotNull File file, @Nullable FileCallback callback);

}
