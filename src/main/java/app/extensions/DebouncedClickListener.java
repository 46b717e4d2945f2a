/*
 * Drops repeated View clicks: onClick passes a click to the subclass's onDebouncedClick only when
 * more than clickInterval ms have passed since the last click it passed on. clickInterval is
 * static, so every instance and both accessor pairs share it, while lastClickTime belongs to each
 * instance.
 */
package app.extensions;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static long clickInterval = 500;
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Starts at 0, so the first click passes; dropped clicks leave it unchanged, so the window
     * always runs from the last handled click.
     */
    public long lastClickTime;

    public static final long readClickInterval() {
        return clickInterval;
    }

    public static final void writeClickInterval(long interval) {
        clickInterval = interval;
    }

    public abstract void onDebouncedClick(@NotNull View view);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final long getClickInterval() {
            return DebouncedClickListener.clickInterval;
        }

        public final void setClickInterval(long interval) {
            DebouncedClickListener.clickInterval = interval;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Clicks arriving within clickInterval ms of the last handled one are dropped.
        long currentTimeMillis = System.currentTimeMillis();
        // With 500 ms and a last handled click at 1000, clicks at 1400 and 1500 are dropped
        // because the test is strictly greater, and a click at 1600 is handled and becomes the new
        // lastClickTime.
        if (currentTimeMillis - this.lastClickTime > clickInterval) {
            this.lastClickTime = currentTimeMillis;
            onDebouncedClick(v);
        }
    }
}
