/*
 * Binds the activity_screenshot_dialog layout, a FrameLayout root with one EasyMarkViewer child,
 * into an object holding both views. Both inflate overloads inflate the layout unattached,
 * optionally add it to a parent, and then pass the root to bind, which verifies that the viewer is
 * present.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drarebex.easymark.EasyMarkViewer;
import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityScreenshotDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final EasyMarkViewer emv;

    public ActivityScreenshotDialogBinding(@NonNull FrameLayout rootView,
            @NonNull EasyMarkViewer emv) {
        this.rootView = rootView;
        this.emv = emv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScreenshotDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScreenshotDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_screenshot_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing viewer throws only after the root has already been
        // added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityScreenshotDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // The field is named emv but is filled from the view whose id is easyMarkViewer.
            id = R.id.easyMarkViewer;
            EasyMarkViewer easyMarkViewer = ViewBindings.findChildViewById(rootView, id);
            if (easyMarkViewer == null) {
                break missingId;
            }

            // Requires the root to be a FrameLayout; otherwise the cast throws ClassCastException.
            return new ActivityScreenshotDialogBinding((FrameLayout) rootView, easyMarkViewer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
