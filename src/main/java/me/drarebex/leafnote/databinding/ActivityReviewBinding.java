/*
 * Holds typed references to the root LinearLayout and four child views of the activity_review
 * layout, so callers avoid repeated findViewById calls. A caller either inflates the layout
 * through one of the inflate overloads, which both end in bind, or hands an already inflated view
 * to bind directly. bind checks that every required child exists and fails fast with the missing
 * view's resource name, so each field of a returned instance is non-null.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.EmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityReviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvIndex;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only assigns fields and performs no lookup, so a caller using it directly must supply the
     * right views itself, unlike bind, which checks each one.
     */
    public ActivityReviewBinding(@NonNull LinearLayout rootView, @NonNull EmptyView ev,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvIndex,
            @NonNull ViewPager2 vp) {
        this.rootView = rootView;
        this.emptyView = ev;
        this.toolbar = toolbar;
        this.tvIndex = tvIndex;
        this.viewPager = vp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root gets no layout parameters from a
        // parent and is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout's own root rather
        // than the parent. Attaching is then done by hand with addView, which keeps bind's
        // argument the inflated root.
        View root = inflater.inflate(R.layout.activity_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReviewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvIndex;
            AppCompatTextView tvIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityReviewBinding((LinearLayout) rootView, emptyView, toolbar, tvIndex,
                    viewPager);
        }
        // This line is reached only through break, with id holding the first missing view's id.
        // getResourceName turns that id into a readable name of the form package:id/toolbar for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
