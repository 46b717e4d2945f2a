/*
 * Binds the layoutItemPremiumPrivilegesView layout: a FrameLayout root with a PageIndicatorView
 * and a ViewPager2 child. inflate produces the tree and passes it through bind, which requires
 * both children by id and throws naming the first missing one. Pairing the indicator with the
 * pager is left to the caller; the binding only holds the references.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumPrivilegesViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final PageIndicatorView indicator;

    @NonNull
    public final ViewPager2 pager;

    public ItemPremiumPrivilegesViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull PageIndicatorView ipi,
            @NonNull ViewPager2 vp
    ) {
        this.root = rootView;
        this.indicator = ipi;
        this.pager = vp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumPrivilegesViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumPrivilegesViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Only the later addView attaches the root, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layoutItemPremiumPrivilegesView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumPrivilegesViewBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.idIndicator;
            PageIndicatorView ipi = ViewBindings.findChildViewById(rootView, id);
            if (ipi == null) {
                break missingId;
            }

            // Checked after the indicator, so when both are missing the message names idIndicator.
            id = R.id.idPager;
            ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
            if (vp == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException instead of the
            // missing-view message.
            return new ItemPremiumPrivilegesViewBinding((FrameLayout) rootView, ipi, vp);
        }
        // The resource name is fetched only on failure, from the root's own resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
