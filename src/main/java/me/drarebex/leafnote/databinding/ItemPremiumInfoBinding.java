/*
 * Binds the layoutItemPremiumInfo layout: a LinearLayout root with a single RecyclerView child
 * exposed as socialList. The inflate overloads create the view tree and pass it to bind, which
 * finds that one child by id or throws an exception naming the missing id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView socialList;

    /**
     * Stores the two views as given; bind is the path that checks they exist.
     */
    public ItemPremiumInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSocial) {
        this.root = rootView;
        this.socialList = rvSocial;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumInfoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent supplies layout parameters only. Attachment, when asked for, is done by addView
        // and throws NullPointerException on a null parent.
        View root = inflater.inflate(R.layout.layoutItemPremiumInfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumInfoBinding bind(@NonNull View rootView) {
        // Leaves the block if the child view is missing and reports its id.
        int id;
        missingId: {
            id = R.id.idSocialList;
            RecyclerView rvSocial = ViewBindings.findChildViewById(rootView, id);
            if (rvSocial == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ItemPremiumInfoBinding((LinearLayout) rootView, rvSocial);
        }
        // With one lookup, id can only be idSocialList here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
