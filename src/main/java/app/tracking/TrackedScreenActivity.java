/*
 * Activity base that reads TrackedScreen from the concrete subclass, then reports a page start to
 * TrackManager in onCreate and a page end in onDestroy under the same name.
 */
package app.tracking;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import base.BaseBindingActivity;
import base.BaseViewModel;

import app.config.TrackManager;

/**
 * Activity that automatically starts and ends tracking a screen according to the {@link TrackedScreen} annotation.
 */
public abstract class TrackedScreenActivity<U extends BaseViewModel, T extends ViewBinding> extends BaseBindingActivity<U, T> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() is the runtime subclass; TrackedScreen is not @Inherited, so only that class
        // is checked, not its parents.
        TrackedScreen trackedScreen = getClass().getAnnotation(TrackedScreen.class);
        String name = trackedScreen != null ? trackedScreen.name() : null;
        // isEmpty is true for null and an empty string, so activities with no annotation or no
        // name are not tracked.
        if (!TextUtils.isEmpty(name)) {
            TrackManager.trackPageStart(name, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TrackedScreen trackedScreen = getClass().getAnnotation(TrackedScreen.class);
        String name = trackedScreen != null ? trackedScreen.name() : null;
        if (!TextUtils.isEmpty(name)) {
            // Uses the same lookup as onCreate, so the end is reported under the name the start
            // used.
            TrackManager.trackPageEnd(name, null);
        }
    }
}
