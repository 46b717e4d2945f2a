/*
 * Binds the activity_viewer_drawer layout, a FrameLayout with three LinearLayout sections and six
 * text views, into one object with a final field per view. It is used both on its own through
 * inflate and nested: ActivityViewerBinding.bind calls bind on the root of the included drawer, so
 * the same checks apply there. bind verifies each required id in order and throws with the
 * resource name of the first one that is absent.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityViewerDrawerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout headersLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout linksLayout;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final AppCompatTextView headerEmptyText;

    @NonNull
    public final AppCompatTextView linkEmptyText;

    @NonNull
    public final AppCompatTextView sectionText;

    @NonNull
    public final AppCompatTextView timeText;

    /**
     * The ten parameters match the fields in order, so the short names map by position, for
     * example llHeaders to headersLayout and tvCount to countText.
     */
    public ActivityViewerDrawerBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout llHeaders, @NonNull LinearLayout llInfo,
            @NonNull LinearLayout llLinks, @NonNull AppCompatTextView tvCount,
            @NonNull AppCompatTextView tvHeader, @NonNull AppCompatTextView tvHeaderEmpty,
            @NonNull AppCompatTextView tvLinkEmpty, @NonNull AppCompatTextView tvSection,
            @NonNull AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.headersLayout = llHeaders;
        this.infoLayout = llInfo;
        this.linksLayout = llLinks;
        this.countText = tvCount;
        this.headerText = tvHeader;
        this.headerEmptyText = tvHeaderEmpty;
        this.linkEmptyText = tvLinkEmpty;
        this.sectionText = tvSection;
        this.timeText = tvTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViewerDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, returning a detached drawer root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewerDrawerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed so that inflate returns the drawer's own root, not the parent, which is
        // what bind expects. Optional attaching follows through addView.
        View root = inflater.inflate(R.layout.activity_viewer_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * When called from ActivityViewerBinding, a failure here reaches that caller as this method's
     * exception and names a drawer child rather than the include.
     */
    @NonNull
    public static ActivityViewerDrawerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // The three layouts are checked before the six text views; with several ids absent,
            // only the first in this order appears in the message.
            id = R.id.headersLayout;
            LinearLayout headersLayout = ViewBindings.findChildViewById(rootView, id);
            if (headersLayout == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.linksLayout;
            LinearLayout linksLayout = ViewBindings.findChildViewById(rootView, id);
            if (linksLayout == null) {
                break missingId;
            }

            id = R.id.countText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.headerText;
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.headerEmptyText;
            AppCompatTextView headerEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (headerEmptyText == null) {
                break missingId;
            }

            id = R.id.linkEmptyText;
            AppCompatTextView linkEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (linkEmptyText == null) {
                break missingId;
            }

            id = R.id.sectionText;
            AppCompatTextView sectionText = ViewBindings.findChildViewById(rootView, id);
            if (sectionText == null) {
                break missingId;
            }

            id = R.id.timeText;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The root must be a FrameLayout, both when inflated here and when it is the included
            // view handed over by ActivityViewerBinding; otherwise the cast throws
            // ClassCastException.
            return new ActivityViewerDrawerBinding((FrameLayout) rootView, headersLayout, infoLayout,
                    linksLayout, countText, headerText, headerEmptyText, linkEmptyText, sectionText,
                    timeText);
        }
        // The break leaves id set to the missing view. For instance, if only timeText is absent,
        // all eight earlier lookups succeed and the message names the timeText id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
