/*
 * Debounces preference clicks the same way as the View listener, but with its own static
 * clickInterval, separate from DebouncedClickListener's, and a lastClickTime for each instance.
 * onPreferenceClick forwards an accepted click to onDebouncedPreferenceClick and returns its
 * boolean, while a swallowed click returns true.
 */
package app.extensions;

import androidx.preference.Preference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class DebouncedPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public static long clickInterval = 500;
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Zero at construction, so the first click passes once the clock reads more than clickInterval
     * ms.
     */
    public long lastClickTime;

    public static final long readClickInterval() {
        return clickInterval;
    }

    public static final void writeClickInterval(long interval) {
        clickInterval = interval;
    }

    public abstract boolean onDebouncedPreferenceClick(@NotNull Preference preference);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final long getClickInterval() {
            return DebouncedPreferenceClickListener.clickInterval;
        }

        public final void setClickInterval(long interval) {
            DebouncedPreferenceClickListener.clickInterval = interval;
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(@NotNull Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        // A click within clickInterval ms of the last handled one is swallowed and reported as handled.
        long currentTimeMillis = System.currentTimeMillis();
        // A click exactly clickInterval ms later is swallowed, matching the View listener's strict
        // test; if the wall clock moves back, the difference goes negative and clicks stay
        // swallowed until it passes lastClickTime plus the interval.
        if (currentTimeMillis - this.lastClickTime <= clickInterval) {
            return true;
        }
        this.lastClickTime = currentTimeMillis;
        return onDebouncedPreferenceClick(preference);
    }
}
