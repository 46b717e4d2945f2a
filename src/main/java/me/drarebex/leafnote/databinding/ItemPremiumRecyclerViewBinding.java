/*
 * Binds the layoutItemPremiumRecyclerView layout: a LinearLayout root wrapping one
 * HorizontalScrollableRecyclerView. inflate creates the tree and passes the root to bind, which
 * finds the recycler view by id and either returns the binding or throws an exception naming
 * idRecyclerView.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.HorizontalScrollableRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumRecyclerViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final HorizontalScrollableRecyclerView recyclerView;

    /**
     * Does no lookups or checks of its own.
     */
    public ItemPremiumRecyclerViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull HorizontalScrollableRecyclerView rv
    ) {
        this.root = rootView;
        this.recyclerView = rv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, without layout parameters from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumRecyclerViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches; addView does so only when asked, and a null parent then
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.layoutItemPremiumRecyclerView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumRecyclerViewBinding bind(@NonNull View rootView) {
        // Leaves the block if the child view is missing and reports its id.
        int id;
        missingId: {
            id = R.id.idRecyclerView;
            HorizontalScrollableRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // ClassCastException results if the layout root is not a LinearLayout.
            return new ItemPremiumRecyclerViewBinding((LinearLayout) rootView, rv);
        }
        // Only idRecyclerView can be missing here, and getResourceName gives its full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
