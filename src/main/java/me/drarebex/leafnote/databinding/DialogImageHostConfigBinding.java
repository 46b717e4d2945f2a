/*
 * Gives typed access to the dialog_image_host_config layout: a ScrollView root with a Button, a
 * LinearLayout and a TextView inside it. inflate creates the tree and hands the root to bind. bind
 * looks up the three children by id in order, returning a binding when all exist and otherwise
 * throwing an exception that names the first missing id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogImageHostConfigBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final Button testButton;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView testTipTextView;

    /**
     * Only stores the views; bind does the lookups that fill these arguments.
     */
    public DialogImageHostConfigBinding(@NonNull ScrollView rootView, @NonNull Button testButton,
                                        @NonNull LinearLayout containerLayout,
                                        @NonNull TextView testTipTextView) {
        this.rootView = rootView;
        this.testButton = testButton;
        this.containerLayout = containerLayout;
        this.testTipTextView = testTipTextView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageHostConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageHostConfigBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the ScrollView root itself; parent, when
        // given, still supplies its layout params.
        View root = inflater.inflate(R.layout.dialog_image_host_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageHostConfigBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the error path can report which view was missing.
        int id;
        missingId:
        {
            id = R.id.btn_test;
            // Lookups go btn_test, ll_container, tv_test_tip, and each runs only after the
            // previous one succeeded.
            Button testButton = ViewBindings.findChildViewById(rootView, id);
            if (testButton != null) {
                id = R.id.ll_container;
                LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
                if (containerLayout != null) {
                    id = R.id.tv_test_tip;
                    TextView testTipTextView = ViewBindings.findChildViewById(rootView, id);
                    if (testTipTextView != null) {
                        // Reached only when all three were found; the cast throws
                        // ClassCastException if the root is not a ScrollView.
                        return new DialogImageHostConfigBinding((ScrollView) rootView, testButton, containerLayout,
                                testTipTextView);
                    }
                }
            }
            break missingId;
        }
        // Turns the failing id into its resource name, for example a name of the form
        // package:id/btn_test when the button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
