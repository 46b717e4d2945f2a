/*
 * Binds the layoutItemPremiumPayway layout: a LinearLayout root holding an icon image and a
 * NormalTextView name. inflate builds the tree and hands it to bind, which looks up the icon first
 * and then the name. bind returns the binding only when both exist and otherwise throws with the
 * first missing id.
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

public final class ItemPremiumPaywayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final NormalTextView name;

    /**
     * No checks here; callers outside bind must supply matching, non-null views.
     */
    public ItemPremiumPaywayBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivIcon,
            @NonNull NormalTextView tvName
    ) {
        this.root = rootView;
        this.icon = ivIcon;
        this.name = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumPaywayBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached, and its root carries no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumPaywayBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is forced off in the inflater call so a parent can still shape layout parameters;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layoutItemPremiumPayway, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumPaywayBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.idIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.idName;
            NormalTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemPremiumPaywayBinding((LinearLayout) rootView, ivIcon, tvName);
        }
        // If idIcon is present but idName is not, id is idName and the message shows its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
