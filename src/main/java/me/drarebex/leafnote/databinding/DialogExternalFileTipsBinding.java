/*
 * Binds the dialog_external_file_tips layout, which exposes two Material Chip views, btn_browse
 * and btn_create, under a LinearLayout root. The inflate methods inflate the layout detached and
 * pass it to bind, which looks up both chips and throws a NullPointerException naming the first
 * missing id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Each field is final and assigned once, so a binding always points at the same two chips.
 */
public final class DialogExternalFileTipsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Chip btnBrowse;

    @NonNull
    public final Chip btnCreate;

    public DialogExternalFileTipsBinding(@NonNull LinearLayout rootView,
            @NonNull Chip btnBrowse, @NonNull Chip btnCreate) {
        this.rootView = rootView;
        this.btnBrowse = btnBrowse;
        this.btnCreate = btnCreate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExternalFileTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because the root is added with addView after
     * inflation.
     */
    @NonNull
    public static DialogExternalFileTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_external_file_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExternalFileTipsBinding bind(@NonNull View rootView) {
        // Leaves the block as soon as a required view is missing.
        int id;
        // btn_browse is tried first, so with both chips absent the message names btn_browse.
        missingId: {
            id = R.id.btn_browse;
            Chip btnBrowse = ViewBindings.findChildViewById(rootView, id);
            if (btnBrowse == null) {
                break missingId;
            }

            id = R.id.btn_create;
            Chip btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogExternalFileTipsBinding((LinearLayout) rootView, btnBrowse, btnCreate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
