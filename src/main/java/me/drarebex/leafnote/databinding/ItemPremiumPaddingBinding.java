/*
 * Binds the layoutItemPremiumPadding layout, whose whole tree is one Space view, so root and space
 * refer to the same object. bind has no children to find; it rejects null and casts the root.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumPaddingBinding implements ViewBinding {
    @NonNull
    public final Space root;

    @NonNull
    public final Space space;

    public ItemPremiumPaddingBinding(@NonNull Space rootView, @NonNull Space space) {
        this.root = rootView;
        this.space = space;
    }

    @Override
    @NonNull
    public Space getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumPaddingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumPaddingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching, so the optional addView below controls attachment; that call
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layoutItemPremiumPadding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumPaddingBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check is what stops a null root from reaching both
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Space throws ClassCastException.
        Space space = (Space) rootView;

        return new ItemPremiumPaddingBinding(space, space);
    }
}
