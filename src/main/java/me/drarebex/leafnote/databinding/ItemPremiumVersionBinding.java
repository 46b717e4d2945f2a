/*
 * Binds an item layout holding a progress bar and five text views, three NormalTextView and two
 * AppCompatTextView, under a LinearLayout root. inflate builds the tree from R.layout.ˆᵔ and
 * passes the root to bind. bind can also be called directly on a view inflated elsewhere. bind
 * looks the six children up by id in a fixed order and casts each to its declared class. It ends
 * with a NullPointerException carrying the resource name of the first id that has no matching
 * view.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPremiumVersionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * The only non-text child; bind casts the view found under r0 to the framework ProgressBar
     * class.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final NormalTextView discount;

    @NonNull
    public final AppCompatTextView lock;

    @NonNull
    public final NormalTextView name;

    @NonNull
    public final NormalTextView price;

    @NonNull
    public final AppCompatTextView unlock;

    /**
     * Copies the seven references into final fields without checks; bind is the path that ensures
     * none is null.
     */
    public ItemPremiumVersionBinding(@NonNull LinearLayout rootView,
                                     @NonNull ProgressBar pb,
                                     @NonNull NormalTextView tvDiscount,
                                     @NonNull AppCompatTextView tvLock,
                                     @NonNull NormalTextView tvName,
                                     @NonNull NormalTextView tvPrice,
                                     @NonNull AppCompatTextView tvUnlock) {
        this.root = rootView;
        this.progressBar = pb;
        this.discount = tvDiscount;
        this.lock = tvLock;
        this.name = tvName;
        this.price = tvPrice;
        this.unlock = tvUnlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPremiumVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false); the returned root has no parent and no
        // layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attachToRoot stays false so
        // bind receives the item root.
        View view = inflater.inflate(R.layout.ˆᵔ, parent, false);
        // attachToParent true with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPremiumVersionBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup the id is written to id, so breaking out of this block at a failed
        // check leaves the missing view's id for the message below.
        missingId: {
            id = R.id.r0;
            // findChildViewById does not match rootView itself, only views below it.
            ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.L4;
            NormalTextView tvDiscount = (NormalTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.u5;
            AppCompatTextView tvLock = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLock == null) {
                break missingId;
            }

            id = R.id.G5;
            NormalTextView tvName = (NormalTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.V5;
            NormalTextView tvPrice = (NormalTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.K6;
            AppCompatTextView tvUnlock = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded; a root that is not a LinearLayout fails
            // this cast with ClassCastException.
            return new ItemPremiumVersionBinding((LinearLayout) rootView, pb, tvDiscount, tvLock, tvName, tvPrice, tvUnlock);
        }
        // Only the first missing id in lookup order is reported: with both discount and price
        // missing, the message names L4.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
