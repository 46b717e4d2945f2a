/*
 * Wraps the activity_viewer layout: a FrameLayout root holding a coordinator layout, a drawer
 * layout with an included drawer section, top and bottom shadow bars, several image views, a
 * shimmer container, a text view and a pager. bind walks the required ids in a fixed order and
 * stops at the first missing one. For the included drawer it delegates to
 * ActivityViewerDrawerBinding.bind, so the nested binding is built from the include's root. Both
 * inflate overloads funnel into bind, and a returned instance exposes every view as a non-null
 * final field.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.ShadowLayout;
import me.drarebex.uix.widget.pager.HackyViewPager;
import me.drarebex.uix.widget.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityViewerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * Nested binding for the included drawer section. It is built by
     * ActivityViewerDrawerBinding.bind on the view found by the drawerInclude id, so its own
     * fields are validated as well.
     */
    @NonNull
    public final ActivityViewerDrawerBinding drawerBinding;

    @NonNull
    public final ShadowLayout bottomLayout;

    @NonNull
    public final FrameLayout drawerContainer;

    @NonNull
    public final ShadowLayout topLayout;

    @NonNull
    public final FrameLayout upupContainer;

    @NonNull
    public final AppCompatImageView backgroundImage;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final AppCompatImageView downImage;

    @NonNull
    public final AppCompatImageView editImage;

    @NonNull
    public final AppCompatImageView leftLeftImage;

    @NonNull
    public final AppCompatImageView menuImage;

    @NonNull
    public final AppCompatImageView moreImage;

    @NonNull
    public final AppCompatImageView upImage;

    @NonNull
    public final AppCompatImageView upUpImage;

    /**
     * Holds the same FrameLayout object as rootView, because bind passes the cast root for both
     * parameters.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final AppCompatTextView gotText;

    @NonNull
    public final HackyViewPager viewPager;

    /**
     * Parameters appear in the same order as the fields, so the short names map by position: the
     * twenty-one arguments fill the twenty-one fields from rootView down to viewPager. Adding or
     * removing a view means changing this signature, the field list and the constructor call at
     * the end of bind together.
     */
    public ActivityViewerBinding(@NonNull FrameLayout rootView,
            @NonNull CoordinatorLayout cl, @NonNull DrawerLayout dl,
            @NonNull ActivityViewerDrawerBinding drawer,
            @NonNull ShadowLayout flBottom, @NonNull FrameLayout flDrawer,
            @NonNull ShadowLayout flTop, @NonNull FrameLayout flUpup,
            @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivDown, @NonNull AppCompatImageView ivEdit,
            @NonNull AppCompatImageView ivLeftleft, @NonNull AppCompatImageView ivMenu,
            @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivUp,
            @NonNull AppCompatImageView ivUpup, @NonNull FrameLayout root,
            @NonNull ShimmerFrameLayout sfl, @NonNull AppCompatTextView tvGot,
            @NonNull HackyViewPager vp) {
        this.rootView = rootView;
        this.coordinatorLayout = cl;
        this.drawerLayout = dl;
        this.drawerBinding = drawer;
        this.bottomLayout = flBottom;
        this.drawerContainer = flDrawer;
        this.topLayout = flTop;
        this.upupContainer = flUpup;
        this.backgroundImage = ivBg;
        this.closeImage = ivClose;
        this.downImage = ivDown;
        this.editImage = ivEdit;
        this.leftLeftImage = ivLeftleft;
        this.menuImage = ivMenu;
        this.moreImage = ivMore;
        this.upImage = ivUp;
        this.upUpImage = ivUpup;
        this.contentFrame = root;
        this.shimmerLayout = sfl;
        this.gotText = tvGot;
        this.viewPager = vp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned root is detached and carries no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value the inflated FrameLayout rather than the
        // parent, which bind needs as its rootView. Attaching, when requested, happens afterwards
        // through addView.
        View root = inflater.inflate(R.layout.activity_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityViewerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookups follow a fixed order, so when several views are missing, only the earliest
            // one in this sequence is reported.
            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.drawerLayout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.drawerInclude;
            // The include is looked up as a plain View because only its root is needed here; its
            // children are resolved by the nested bind.
            View drawerInclude = ViewBindings.findChildViewById(rootView, id);
            if (drawerInclude == null) {
                break missingId;
            }
            // If a child inside the drawer is missing, the nested bind throws its own
            // NullPointerException naming that child, before any of the ids below are checked. It
            // also casts the include's root to FrameLayout.
            ActivityViewerDrawerBinding drawerBinding = ActivityViewerDrawerBinding.bind(drawerInclude);

            id = R.id.bottomLayout;
            ShadowLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.drawerContainer;
            FrameLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
            if (drawerContainer == null) {
                break missingId;
            }

            id = R.id.topLayout;
            ShadowLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.upupContainer;
            FrameLayout upupContainer = ViewBindings.findChildViewById(rootView, id);
            if (upupContainer == null) {
                break missingId;
            }

            id = R.id.backgroundImage;
            AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.closeImage;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.downImage;
            AppCompatImageView downImage = ViewBindings.findChildViewById(rootView, id);
            if (downImage == null) {
                break missingId;
            }

            id = R.id.editImage;
            AppCompatImageView editImage = ViewBindings.findChildViewById(rootView, id);
            if (editImage == null) {
                break missingId;
            }

            id = R.id.leftLeftImage;
            AppCompatImageView leftLeftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftLeftImage == null) {
                break missingId;
            }

            id = R.id.menuImage;
            AppCompatImageView menuImage = ViewBindings.findChildViewById(rootView, id);
            if (menuImage == null) {
                break missingId;
            }

            id = R.id.moreImage;
            AppCompatImageView moreImage = ViewBindings.findChildViewById(rootView, id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.upImage;
            AppCompatImageView upImage = ViewBindings.findChildViewById(rootView, id);
            if (upImage == null) {
                break missingId;
            }

            id = R.id.upUpImage;
            AppCompatImageView upUpImage = ViewBindings.findChildViewById(rootView, id);
            if (upUpImage == null) {
                break missingId;
            }

            // This cast sets no id, so a ClassCastException here does not go through the
            // missing-id path. The result is later passed as contentFrame.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.shimmerLayout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.gotText;
            AppCompatTextView gotText = ViewBindings.findChildViewById(rootView, id);
            if (gotText == null) {
                break missingId;
            }

            id = R.id.viewPager;
            HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Nineteen lookups, one per id, have succeeded by this point, so every constructor
            // argument is non-null.
            return new ActivityViewerBinding((FrameLayout) rootView, coordinatorLayout, drawerLayout,
                    drawerBinding, bottomLayout, drawerContainer, topLayout, upupContainer,
                    backgroundImage, closeImage, downImage, editImage, leftLeftImage, menuImage,
                    moreImage, upImage, upUpImage, root, shimmerLayout, gotText, viewPager);
        }
        // id still holds the last value assigned before the break, which is the first id not
        // found. For example, if gotText is absent, every earlier lookup succeeded and the message
        // names the gotText id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
