/*
 * Wraps a section-header item layout, R.layout.ˆᴵ, exposing its icon, subtitle and title as typed
 * fields. inflate creates the view tree and delegates to bind, which resolves the three children
 * by id in that order. bind throws a NullPointerException naming the first id that is not present.
 * The subtitle and title ids v6 and E6 are also looked up by ItemPremiumUserBinding; each binding
 * finds only the copy inside its own root.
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

public final class ItemPremiumSectionTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final NormalTextView subTitle;

    @NonNull
    public final NormalTextView title;

    public ItemPremiumSectionTitleBinding(@NonNull LinearLayout rootView,
                                          @NonNull AppCompatImageView iv,
                                          @NonNull NormalTextView tvSubTitle,
                                          @NonNull NormalTextView tvTitle) {
        this.root = rootView;
        this.icon = iv;
        this.subTitle = tvSubTitle;
        this.title = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the result is detached, and the caller
        // must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new layout root itself, which is what
        // bind needs; attaching happens afterwards, when requested.
        View view = inflater.inflate(R.layout.ˆᴵ, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPremiumSectionTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so leaving the block through break still holds the id
        // that could not be found.
        missingId: {
            id = R.id.ـᴵ;
            AppCompatImageView iv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.v6;
            NormalTextView tvSubTitle = (NormalTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.E6;
            NormalTextView tvTitle = (NormalTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null views; the root must be a
            // LinearLayout, or this cast fails.
            return new ItemPremiumSectionTitleBinding((LinearLayout) rootView, iv, tvSubTitle, tvTitle);
        }
        // Builds the error text from the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
