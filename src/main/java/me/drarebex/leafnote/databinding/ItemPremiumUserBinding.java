/*
 * Holds typed references to the views of a user item under a LinearLayout root: a login button, an
 * arrow image, a shimmer container and title and subtitle texts. The static inflate methods create
 * the tree from R.layout.ˆᵎ and pass it to bind, and bind can also be used on its own for a view
 * built elsewhere. bind resolves the children in the order they are passed to the constructor. It
 * stops at the first missing one with a NullPointerException that names its resource id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumUserBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatTextView loginButton;

    @NonNull
    public final AppCompatImageView arrow;

    /**
     * The id O1 looked up for this ShimmerFrameLayout is cast to SquareFrameLayout in
     * ItemReviewNoteBinding. That works because each lookup is confined to its own binding's tree.
     */
    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final AppCompatTextView subTitle;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Assigns fields without validation; only bind checks that each view exists.
     */
    public ItemPremiumUserBinding(@NonNull LinearLayout rootView,
                                  @NonNull AppCompatTextView btnLogin,
                                  @NonNull AppCompatImageView ivArrow,
                                  @NonNull ShimmerFrameLayout sfl,
                                  @NonNull AppCompatTextView tvSubTitle,
                                  @NonNull AppCompatTextView tvTitle) {
        this.root = rootView;
        this.loginButton = btnLogin;
        this.arrow = ivArrow;
        this.shimmer = sfl;
        this.subTitle = tvSubTitle;
        this.title = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached item, so no parent layout params are applied to its root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the returned view is the item root, not the parent.
        View view = inflater.inflate(R.layout.ˆᵎ, parent, false);
        // A null parent combined with attachToParent true makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPremiumUserBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any missing view jumps straight past the return to the error path, with
        // id still set to that view's id.
        missingId: {
            id = R.id.ʿᵢ;
            AppCompatTextView btnLogin = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.ـᵢ;
            AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.O1;
            // If the view with this id has a different class, the cast throws ClassCastException
            // rather than the NullPointerException used for missing views.
            ShimmerFrameLayout sfl = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sfl == null) {
                break missingId;
            }

            id = R.id.v6;
            AppCompatTextView tvSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.E6;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout.
            return new ItemPremiumUserBinding((LinearLayout) rootView, btnLogin, ivArrow, sfl, tvSubTitle, tvTitle);
        }
        // For example, if the arrow is missing, id still holds R.id.ـᵢ and its resource name goes
        // into the message; the login button was already found and is not reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
