/*
 * Gives typed access to the dialog_file_name_content layout: a LinearLayout root holding a
 * TextInputEditText and an AppCompatTextView. inflate builds the tree and passes its root to bind.
 * bind looks up both children by id and throws, naming the id, if either is absent.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogFileNameContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextInputEditText fileNameEditText;

    @NonNull
    public final AppCompatTextView hintTextView;

    public DialogFileNameContentBinding(@NonNull LinearLayout rootView,
                                        @NonNull TextInputEditText fileNameEditText,
                                        @NonNull AppCompatTextView hintTextView) {
        this.rootView = rootView;
        this.fileNameEditText = fileNameEditText;
        this.hintTextView = hintTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFileNameContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params come from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFileNameContentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout root bind expects; it is
        // added to parent afterwards only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_file_name_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFileNameContentBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; et is checked before tv, so if both are missing the
        // message names et.
        int id;
        missingId:
        {
            id = R.id.et;
            TextInputEditText fileNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameEditText != null) {
                id = R.id.tv;
                AppCompatTextView hintTextView = ViewBindings.findChildViewById(rootView, id);
                if (hintTextView != null) {
                    // The root must be a LinearLayout, otherwise the cast throws
                    // ClassCastException.
                    return new DialogFileNameContentBinding((LinearLayout) rootView, fileNameEditText, hintTextView);
                }
            }
            break missingId;
        }
        // Converts the id that failed into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
