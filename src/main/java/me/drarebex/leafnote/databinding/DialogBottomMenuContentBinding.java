/*
 * Binds the dialog_bottom_menu_content layout to typed fields for a close icon, a RecyclerView and
 * a title text. The inflate methods feed bind, which looks up three views by id and throws a
 * NullPointerException naming the first one missing. The root LinearLayout is exposed twice, as
 * rootView and as layout.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogBottomMenuContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView closeImageView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * When called from bind, ll is the same object as rootView, so the two fields refer to one
     * view.
     */
    public DialogBottomMenuContentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivClose, @NonNull LinearLayout ll,
            @NonNull RecyclerView rv, @NonNull AppCompatTextView tv) {
        this.rootView = rootView;
        this.closeImageView = ivClose;
        this.layout = ll;
        this.recyclerView = rv;
        this.titleText = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomMenuContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added through addView only when asked, so a true
     * attachToParent needs a non-null parent.
     */
    @NonNull
    public static DialogBottomMenuContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_menu_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomMenuContentBinding bind(@NonNull View rootView) {
        // Leaves the block as soon as a required view is missing.
        int id;
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
            if (closeImageView == null) {
                break missingId;
            }

            // There is no lookup here: the root itself serves as layout, so this step cannot fail.
            // id keeps the value iv_close, which is harmless because that check has already
            // passed.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogBottomMenuContentBinding((LinearLayout) rootView, closeImageView,
                    layout, recyclerView, titleText);
        }
        // Only iv_close, rv or tv can reach this point, since the layout field comes from the cast
        // rather than from a search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
