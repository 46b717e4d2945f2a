/*
 * Binds the dialog_new_version layout, giving typed access to its LinearLayout root, a CheckBox
 * and a NormalTextView. inflate creates the tree and passes the root to bind. bind looks up cb and
 * then tv, and throws an exception naming the first id that is missing.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogNewVersionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final NormalTextView contentTextView;

    /**
     * Stores the views without checks; bind is the path that finds them under one root.
     */
    public DialogNewVersionBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
                                   @NonNull NormalTextView contentTextView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentTextView = contentTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; it is added to
        // parent only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewVersionBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so after a failure it is the id reported.
        int id;
        missingId:
        {
            id = R.id.cb;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.tv;
                NormalTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
                if (contentTextView != null) {
                    // Reached only when both views exist; the root must be a LinearLayout or the
                    // cast throws.
                    return new DialogNewVersionBinding((LinearLayout) rootView, checkBox, contentTextView);
                }
            }
            break missingId;
        }
        // Converts the failing id to its resource name, for example a name of the form
        // package:id/cb when the checkbox is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
