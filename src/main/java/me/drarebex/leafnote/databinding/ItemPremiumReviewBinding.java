/*
 * Binds one inflated review-item layout to typed references for its star rating, two quote images,
 * content and user texts and a spacer view. Callers either use inflate, which builds the tree from
 * R.layout.ˆᐧ and hands its root to bind, or call bind directly on a view inflated elsewhere. bind
 * looks up each child by id and casts it to its expected widget class. It throws a
 * NullPointerException naming the first id it cannot find, so a binding returned by bind holds six
 * non-null children.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.widget.FiveStarView;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumReviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FiveStarView starView;

    @NonNull
    public final AppCompatImageView quoteLeft;

    @NonNull
    public final AppCompatImageView quoteRight;

    @NonNull
    public final NormalTextView content;

    @NonNull
    public final NormalTextView user;

    /**
     * space is kept as a plain View, so bind does no cast on it and accepts any widget class with
     * that id.
     */
    @NonNull
    public final View space;

    /**
     * Stores the views as given without checking them; bind is the path that guarantees they
     * exist.
     */
    public ItemPremiumReviewBinding(@NonNull LinearLayout rootView,
                                    @NonNull FiveStarView fsv,
                                    @NonNull AppCompatImageView ivQuoteLeft,
                                    @NonNull AppCompatImageView ivQuoteRight,
                                    @NonNull NormalTextView tvContent,
                                    @NonNull NormalTextView tvUser,
                                    @NonNull View space) {
        this.root = rootView;
        this.starView = fsv;
        this.quoteLeft = ivQuoteLeft;
        this.quoteRight = ivQuoteRight;
        this.content = tvContent;
        this.user = tvUser;
        this.space = space;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attach, so the root's layout_* attributes are not turned into
     * layout params until a container adds it.
     */
    @NonNull
    public static ItemPremiumReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it.
        // attachToRoot is false, so the inflater returns the layout's own root, which bind
        // expects; attaching is done below by hand.
        View view = inflater.inflate(R.layout.ˆᐧ, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPremiumReviewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so a break out of this labeled block leaves id
        // holding the id of the missing view for the error path below.
        missingId: {
            id = R.id.ˑﹳ;
            // findChildViewById searches only below rootView, so the root's own id does not count.
            // The cast throws ClassCastException if a view with this id has another class.
            FiveStarView fsv = (FiveStarView) ViewBindings.findChildViewById(rootView, id);
            if (fsv == null) {
                break missingId;
            }

            id = R.id.ᴵʾ;
            AppCompatImageView ivQuoteLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivQuoteLeft == null) {
                break missingId;
            }

            id = R.id.ᴵʿ;
            AppCompatImageView ivQuoteRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivQuoteRight == null) {
                break missingId;
            }

            id = R.id.C4;
            NormalTextView tvContent = (NormalTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.M6;
            NormalTextView tvUser = (NormalTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }

            id = R.id.X6;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast assumes the layout's top
            // element is a LinearLayout.
            return new ItemPremiumReviewBinding((LinearLayout) rootView, fsv, ivQuoteLeft, ivQuoteRight, tvContent, tvUser,
                    space);
        }
        // The checks run in constructor order, so when several views are missing only the first is
        // named, by its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
