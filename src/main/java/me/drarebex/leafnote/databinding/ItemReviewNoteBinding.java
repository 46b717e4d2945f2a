/*
 * Binds a note item whose root is a FrameLayout rather than a LinearLayout. Under it sit an icon,
 * a SquareFrameLayout and content, time and title texts. inflate creates the tree from R.layout.ˆﹶ
 * and forwards it to bind. bind finds the five children by id in constructor order, casts each to
 * its field type and throws a NullPointerException naming the first missing id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.SquareFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemReviewNoteBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final SquareFrameLayout frame;

    /**
     * content, time and title are typed as plain TextView, so any TextView subclass with those ids
     * passes the casts in bind.
     */
    @NonNull
    public final TextView content;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * Stores the references unchecked; only bind guarantees they are non-null.
     */
    public ItemReviewNoteBinding(@NonNull FrameLayout rootView,
                                 @NonNull AppCompatImageView iv,
                                 @NonNull SquareFrameLayout sfl,
                                 @NonNull TextView tvContent,
                                 @NonNull TextView tvTime,
                                 @NonNull TextView tvTitle) {
        this.root = rootView;
        this.icon = iv;
        this.frame = sfl;
        this.content = tvContent;
        this.time = tvTime;
        this.title = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemReviewNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent, no attach, no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReviewNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the FrameLayout root itself, which bind
        // casts.
        View view = inflater.inflate(R.layout.ˆﹶ, parent, false);
        // Requires a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemReviewNoteBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup, so the break from any failed check carries that id
        // to the error path.
        missingId: {
            id = R.id.ـᴵ;
            AppCompatImageView iv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.O1;
            // O1 is the same id constant cast to ShimmerFrameLayout in ItemPremiumUserBinding;
            // here it must be a SquareFrameLayout, or the cast throws ClassCastException.
            SquareFrameLayout sfl = (SquareFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sfl == null) {
                break missingId;
            }

            id = R.id.C4;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.C6;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.E6;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast.
            return new ItemReviewNoteBinding((FrameLayout) rootView, iv, sfl, tvContent, tvTime, tvTitle);
        }
        // The message uses the id's resource name, so the first missing view in lookup order is
        // named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
