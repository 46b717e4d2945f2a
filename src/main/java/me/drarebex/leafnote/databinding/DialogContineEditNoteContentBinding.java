/*
 * Gives typed access to the two text views, btn_confirm and tv_title, of the
 * dialog_contine_edit_note_content layout. Inflation ends in bind, which finds both views by id
 * and throws a NullPointerException naming whichever one is absent first.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogContineEditNoteContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The fields are renamed from their ids: btnConfirm is stored as confirmButton and tvTitle as
     * titleText, and confirmButton is typed as a text view rather than a button class.
     */
    public DialogContineEditNoteContentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView btnConfirm, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.confirmButton = btnConfirm;
        this.titleText = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContineEditNoteContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because attaching is done by addView after
     * inflation.
     */
    @NonNull
    public static DialogContineEditNoteContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_contine_edit_note_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContineEditNoteContentBinding bind(@NonNull View rootView) {
        // Leaves the block as soon as a required view is missing.
        int id;
        // btn_confirm is checked before tv_title, so a layout missing both reports btn_confirm.
        missingId: {
            id = R.id.btn_confirm;
            AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogContineEditNoteContentBinding((LinearLayout) rootView, confirmButton,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
