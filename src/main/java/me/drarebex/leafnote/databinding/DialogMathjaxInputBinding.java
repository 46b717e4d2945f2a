/*
 * Binds the dialog_mathjax_input layout, holding its LinearLayout root, a MathView and an edit
 * text. inflate builds the tree and passes its root to bind. bind finds emv and then ev by id,
 * returning a binding when both exist and otherwise throwing an exception that names the missing
 * id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import me.drarebex.easymark.MathView;
import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogMathjaxInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MathView mathView;

    /**
     * Filled from the view with id R.id.ev; the constructor receives it as inputEditText and
     * stores it under this field name.
     */
    @NonNull
    public final AppCompatEditText ev;

    public DialogMathjaxInputBinding(@NonNull LinearLayout rootView, @NonNull MathView mathView,
                                     @NonNull AppCompatEditText inputEditText) {
        this.rootView = rootView;
        this.mathView = mathView;
        this.ev = inputEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMathjaxInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMathjaxInputBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached so bind receives the layout root rather than parent; attaching happens
        // below only on request.
        View root = inflater.inflate(R.layout.dialog_mathjax_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMathjaxInputBinding bind(@NonNull View rootView) {
        // Holds the id being tried; emv is looked up before ev, so if both are missing the message
        // names emv.
        int id;
        missingId:
        {
            id = R.id.emv;
            MathView mathView = ViewBindings.findChildViewById(rootView, id);
            if (mathView != null) {
                id = R.id.ev;
                AppCompatEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
                if (inputEditText != null) {
                    // Reached only when both lookups succeeded; the root must be a LinearLayout
                    // for the cast.
                    return new DialogMathjaxInputBinding((LinearLayout) rootView, mathView, inputEditText);
                }
            }
            break missingId;
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
