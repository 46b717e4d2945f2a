/*
 * Binds the item_note_info layout to typed fields. bind finds the two text views by id under a
 * given root and wraps them together with that root, cast to LinearLayout. Both inflate methods
 * build the layout first and then pass it to bind.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.leafnote.R;

public final class ItemNoteInfoBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatTextView firstTextView;

    @NonNull
    public final AppCompatTextView secondTextView;

    public ItemNoteInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatTextView tv1,
            @NonNull AppCompatTextView tv2
    ) {
        this.root = rootView;
        this.firstTextView = tv1;
        this.secondTextView = tv2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemNoteInfoBinding bind(@NonNull View rootView) {
        // id is reused across both lookups, so the error path names whichever lookup failed; with
        // tv1 found but tv2 absent, it reports R.id.tv2.
        int id;
        id = R.id.tv1;
        AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
        if (tv1 != null) {
            id = R.id.tv2;
            AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 != null) {
                // The cast requires the inflated root to be a LinearLayout.
                return new ItemNoteInfoBinding(((LinearLayout) rootView), tv1, tv2);
            }
        }

        // id holds the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemNoteInfoBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with false lets parent supply layout params only; attaching happens below, so
        // parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.item_note_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemNoteInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view gets no layout params from a container and is not
        // attached.
        return inflateAndAttach(inflater, null, false);
    }
}
