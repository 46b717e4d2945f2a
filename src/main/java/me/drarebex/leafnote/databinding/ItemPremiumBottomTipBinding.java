/*
 * Binds the layoutItemPremiumBottomTip layout, whose root is itself a NormalTextView, so root and
 * text hold the same view object. There are no children to look up; bind only checks for null and
 * casts.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumBottomTipBinding implements ViewBinding {
    @NonNull
    public final NormalTextView root;

    @NonNull
    public final NormalTextView text;

    public ItemPremiumBottomTipBinding(@NonNull NormalTextView rootView, @NonNull NormalTextView tv) {
        this.root = rootView;
        this.text = tv;
    }

    @Override
    @NonNull
    public NormalTextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumBottomTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumBottomTipBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is added to parent by hand only when attachToParent is set, which then requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.layoutItemPremiumBottomTip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumBottomTipBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds, which would otherwise put null into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a NormalTextView.
        NormalTextView tv = (NormalTextView) rootView;

        return new ItemPremiumBottomTipBinding(tv, tv);
    }
}
