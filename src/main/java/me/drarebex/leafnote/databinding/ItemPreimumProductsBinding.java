/*
 * Binds the layoutItemPreimumProducts layout, rooted in a ConstraintLayout, to five child views:
 * an image, a LinearLayout, a HorizontalScrollableRecyclerView, a plain View and a text view.
 * inflate creates the view tree and always routes it through bind. bind checks the children in a
 * fixed order and fails on the first one it cannot find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.HorizontalScrollableRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPreimumProductsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LinearLayout waysLayout;

    @NonNull
    public final HorizontalScrollableRecyclerView recyclerView;

    /**
     * Typed only as View, so the lookup in bind accepts any view class carrying
     * idRecyclerBackground.
     */
    @NonNull
    public final View recyclerBackground;

    @NonNull
    public final AppCompatTextView notice;

    public ItemPreimumProductsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iv,
            @NonNull LinearLayout llWays,
            @NonNull HorizontalScrollableRecyclerView rv,
            @NonNull View rvBkg,
            @NonNull AppCompatTextView tv
    ) {
        this.root = rootView;
        this.icon = iv;
        this.waysLayout = llWays;
        this.recyclerView = rv;
        this.recyclerBackground = rvBkg;
        this.notice = tv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPreimumProductsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the caller must add the root itself later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreimumProductsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against parent without attaching keeps parent-specific layout parameters. The
        // explicit addView below attaches only on request and needs a non-null parent when it
        // does.
        View root = inflater.inflate(R.layout.layoutItemPreimumProducts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreimumProductsBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.idImage;
            AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.idWaysLayout;
            LinearLayout llWays = ViewBindings.findChildViewById(rootView, id);
            if (llWays == null) {
                break missingId;
            }

            // Lookup order decides which id is reported: with both idRecyclerView and idText
            // missing, only idRecyclerView appears in the exception.
            id = R.id.idRecyclerView;
            HorizontalScrollableRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.idRecyclerBackground;
            View rvBkg = ViewBindings.findChildViewById(rootView, id);
            if (rvBkg == null) {
                break missingId;
            }

            id = R.id.idText;
            AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // Casting to ConstraintLayout is a precondition on the layout root; a different root
            // type throws ClassCastException rather than the missing-view error.
            return new ItemPreimumProductsBinding((ConstraintLayout) rootView, iv, llWays, rv, rvBkg, tv);
        }
        // Reached only through a break, so id names the child whose lookup returned null;
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
