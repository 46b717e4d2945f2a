/*
 * Keeps the Application handed to init and counts activities between their start and stop
 * callbacks; the app is in the foreground while that count is above zero. Listeners hear each
 * switch: true when the count goes from 0 to 1, false when it drops back to 0. Every other member
 * reaches the Application through getApp, which fails until init has run.
 */
package me.drarebex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the Application for the utils library and tells whether the app is in the foreground,
 * counting started activities.
 */
public final class UtilsApp {

    public interface ForegroundChangeListener {
        void onForegroundChanged(boolean foreground);
    }

    private static Application app;
    private static int startedActivities;
    /**
     * A copy-on-write list: notifyForeground iterates a snapshot, so a listener may register or
     * unregister listeners during a callback without breaking the loop.
     */
    private static final List<ForegroundChangeListener> listeners = new CopyOnWriteArrayList<>();

    private UtilsApp() {
    }

    /** Called once by UIX.init with the running Application. */
    public static void init(Application application) {
        // Calling init again with the same Application returns here, so the lifecycle callbacks
        // are not registered a second time.
        if (app == application) return;
        app = application;
        startedActivities = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) {
                // Post-increment compares the old count, so only the first started activity (0 to
                // 1) reports foreground.
                if (startedActivities++ == 0) notifyForeground(true);
            }

            @Override public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going below zero on a stop with no matching
                // start; only the step from 1 to 0 reports background.
                if (startedActivities > 0 && --startedActivities == 0) notifyForeground(false);
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static Application getApp() {
        if (app == null) throw new IllegalStateException("UtilsApp is used before UIX.init");
        return app;
    }

    public static boolean isAppForeGround() {
        return startedActivities > 0;
    }

    public static void registerForegroundChangeListener(ForegroundChangeListener listener) {
        listeners.add(listener);
    }

    public static void unRegisterForegroundChangeListener(ForegroundChangeListener listener) {
        listeners.remove(listener);
    }

    private static void notifyForeground(boolean foreground) {
        for (ForegroundChangeListener listener : listeners) listener.onForegroundChanged(foreground);
    }
}
