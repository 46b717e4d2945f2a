/*
 * Binds the activity_web_clip_dialog layout, a FrameLayout root with one SourceWebView child, into
 * an object holding both views. The inflate overloads inflate the layout unattached, add it to a
 * parent only when asked, and finish in bind, which checks that the web view exists before
 * building the instance.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drarebex.easymark.reverter.SourceWebView;
import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityWebClipDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SourceWebView webView;

    public ActivityWebClipDialogBinding(@NonNull FrameLayout rootView,
            @NonNull SourceWebView swv) {
        this.rootView = rootView;
        this.webView = swv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebClipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebClipDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the inflated FrameLayout itself, so bind
        // receives the layout root even when a parent is given.
        View root = inflater.inflate(R.layout.activity_web_clip_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebClipDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // With only one required view, a missing webView is the only way to reach the
            // exception below.
            id = R.id.webView;
            SourceWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws ClassCastException instead of
            // the missing-view exception.
            return new ActivityWebClipDialogBinding((FrameLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
