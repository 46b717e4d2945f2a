/*
 * Binds the dialog_note_html_handling layout, holding its FrameLayout root and a single
 * EasyMarkViewer. inflate builds the tree and passes the root to bind. bind finds the viewer by id
 * and throws an exception naming that id if it is absent.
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

public final class DialogNoteHtmlHandlingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Filled from the view with id R.id.emv, passed to the constructor as viewer.
     */
    @NonNull
    public final EasyMarkViewer emv;

    public DialogNoteHtmlHandlingBinding(@NonNull FrameLayout rootView, @NonNull EasyMarkViewer viewer) {
        this.rootView = rootView;
        this.emv = viewer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNoteHtmlHandlingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoteHtmlHandlingBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the FrameLayout root; parent, if given, only supplies
        // layout params unless attachToParent adds the root to it.
        View root = inflater.inflate(R.layout.dialog_note_html_handling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoteHtmlHandlingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With one lookup, a failure here can only name emv.
            id = R.id.emv;
            EasyMarkViewer viewer = ViewBindings.findChildViewById(rootView, id);
            if (viewer != null) {
                // The root must be a FrameLayout or the cast throws ClassCastException.
                return new DialogNoteHtmlHandlingBinding((FrameLayout) rootView, viewer);
            }
            break missingId;
        }
        // Resolves R.id.emv to its resource name, so the message ends in a name of the form
        // package:id/emv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
