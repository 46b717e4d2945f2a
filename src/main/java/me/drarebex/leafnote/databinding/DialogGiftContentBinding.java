/*
 * Binds the dialog_gift_content layout, whose only referenced view is its LinearLayout root.
 * inflate builds the tree and bind wraps the root without any child lookups.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogGiftContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public DialogGiftContentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGiftContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGiftContentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root; it is added to parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_gift_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGiftContentBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only validation; a null root fails here
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new DialogGiftContentBinding((LinearLayout) rootView);
    }
}
