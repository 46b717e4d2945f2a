/*
 * Tracks the display rotation in degrees and reports each change to a subclass through
 * onRotationChanged. On each sensor event, the OrientationEventListener built in the constructor
 * reads the current Display rotation. When that rotation differs from the last one seen, the
 * listener maps it to degrees through ROTATION_DEGREES and calls updateRotation, which stores the
 * value before notifying. Events flow only after enable supplies a non-null display. After disable
 * stops the listener and clears the display, any further event is ignored.
 */
package app.callbacks;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

import org.jetbrains.annotations.Nullable;

public abstract class OrientationTracker {

    public static final Marker NO_OP_MARKER = new Marker();

    /**
     * Maps the Surface.ROTATION_* constants to degrees; the static block below fills it once, when
     * the class loads.
     */
    public static final SparseIntArray ROTATION_DEGREES = new SparseIntArray();

    public Display display;

    public int rotation;

    final public OrientationEventListener listener;

    static {
        ROTATION_DEGREES.put(Surface.ROTATION_0, 0);
        ROTATION_DEGREES.put(Surface.ROTATION_90, 90);
        ROTATION_DEGREES.put(Surface.ROTATION_180, 180);
        ROTATION_DEGREES.put(Surface.ROTATION_270, 270);
    }

    public static final void setRotationInternal(OrientationTracker that, int rotation) {
        that.updateRotation(rotation);
    }

    final public static class Marker {
        public Marker() {
        }
    }

    public OrientationTracker(@Nullable Context context) {
        this.listener = new OrientationEventListener(context) {
            // Starts at -1, which no Surface rotation uses, so the first real reading always
            // counts as a change; this field is not reset by disable or enable.
            public int lastRotation = -1;

            @Override
            public void onOrientationChanged(int orientation) {

                // Unknown orientation, which happens for example when the device lies flat, leaves
                // both rotation and lastRotation untouched.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {

                    /* We keep the last known rotation if no rotation info is available */

                    return;
                }

                if (display != null) {
                    int newRotation = display.getRotation();
                    if (lastRotation != newRotation) {
                        // The assignment inside the call updates lastRotation before the lookup,
                        // so for example Surface.ROTATION_90 is reported as 90.
                        setRotationInternal(OrientationTracker.this, ROTATION_DEGREES.get(lastRotation = newRotation));
                    }
                }
            }
        };
    }

    final public void enable(@Nullable Display display) {
        this.display = display;
        this.listener.enable();
        if (null != this.display) {
            // Pushes the current rotation at once, so the subclass has a value before any sensor
            // event arrives.
            updateRotation(ROTATION_DEGREES.get(this.display.getRotation()));
        }
    }

    final public void disable() {
        this.listener.disable();
        this.display = null;
    }

    final public int getRotation() {
        return rotation;
    }

    abstract public void onRotationChanged(int rotation);

    /**
     * The field is set before the callback runs, so getRotation called inside onRotationChanged
     * already returns the new value.
     */
    public final void updateRotation(int rotation) {
        this.rotation = rotation;
        this.onRotationChanged(rotation);
    }
}
