/*
 * Binds the dialog_folder_creator layout, holding typed references to its LinearLayout root, an
 * edit text, two text views and a plain view. inflate creates the tree and passes its root to
 * bind. bind finds the four children by id in order and either returns a binding or throws an
 * exception naming the first missing id. The constructor only stores what bind found.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogFolderCreatorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText folderNameEditText;

    @NonNull
    public final AppCompatTextView folderLabelTextView;

    @NonNull
    public final AppCompatTextView tipTextView;

    @NonNull
    public final View dividerView;

    /**
     * Takes the views as given without checking them; bind is the method that supplies views
     * looked up under one root.
     */
    public DialogFolderCreatorBinding(@NonNull LinearLayout rootView,
                                      @NonNull AppCompatEditText folderNameEditText,
                                      @NonNull AppCompatTextView folderLabelTextView,
                                      @NonNull AppCompatTextView tipTextView,
                                      @NonNull View dividerView) {
        this.rootView = rootView;
        this.folderNameEditText = folderNameEditText;
        this.folderLabelTextView = folderLabelTextView;
        this.tipTextView = tipTextView;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFolderCreatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFolderCreatorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root and not parent; attaching
        // happens by hand below only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_folder_creator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFolderCreatorBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a failed lookup it names exactly the view
        // that was not found.
        int id;
        missingId:
        {
            id = R.id.et;
            // Lookups go et, tv_folder, tv_tip, v_line; a later one runs only if all earlier ones
            // returned non-null.
            AppCompatEditText folderNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (folderNameEditText != null) {
                id = R.id.tv_folder;
                AppCompatTextView folderLabelTextView = ViewBindings.findChildViewById(rootView, id);
                if (folderLabelTextView != null) {
                    id = R.id.tv_tip;
                    AppCompatTextView tipTextView = ViewBindings.findChildViewById(rootView, id);
                    if (tipTextView != null) {
                        id = R.id.v_line;
                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                        if (dividerView != null) {
                            // Reached only when all four children were found; the cast requires
                            // rootView to be a LinearLayout.
                            return new DialogFolderCreatorBinding((LinearLayout) rootView, folderNameEditText,
                                    folderLabelTextView, tipTextView, dividerView);
                        }
                    }
                }
            }
            // Exits the labeled block after the first failed lookup; success always returns before
            // this line.
            break missingId;
        }
        // Maps the failing id to its resource name, so a missing tv_tip yields a message ending in
        // a name of the form package:id/tv_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
