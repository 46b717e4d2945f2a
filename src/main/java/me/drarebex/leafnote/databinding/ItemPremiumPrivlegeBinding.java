/*
 * Binds the layoutItemPremiumPrivlege layout: a LinearLayout root with an AppCompatImageView under
 * idImage and a NormalTextView under idText, exposed as icon and name. Both inflate overloads end
 * in bind, which fetches the image first, then the text. It throws an exception naming whichever
 * id it fails on first.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumPrivlegeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final NormalTextView name;

    /**
     * Assigns the views unchecked; only bind verifies they were found.
     */
    public ItemPremiumPrivlegeBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView iv,
            @NonNull NormalTextView tv
    ) {
        this.root = rootView;
        this.icon = iv;
        this.name = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumPrivlegeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumPrivlegeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent while not attaching gives the root that parent's layout parameters.
        // addView below then attaches it only on request and needs parent to be non-null for that.
        View root = inflater.inflate(R.layout.layoutItemPremiumPrivlege, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumPrivlegeBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.idImage;
            AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.idText;
            NormalTextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemPremiumPrivlegeBinding((LinearLayout) rootView, iv, tv);
        }
        // For example, if idImage is found and idText is absent, id still equals idText and its
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
