/*
 * Binds a tag item whose layout is a single NormalTextView with no child views, so bind looks
 * nothing up by id; it only casts the root.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemTagBinding implements ViewBinding {
    @NonNull
    public final NormalTextView root;

    /**
     * text is the same object as root: bind passes the inflated view for both.
     */
    @NonNull
    public final NormalTextView text;

    public ItemTagBinding(@NonNull NormalTextView rootView,
                          @NonNull NormalTextView tv) {
        this.root = rootView;
        this.text = tv;
    }

    @Override
    @NonNull
    public NormalTextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the NormalTextView itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.ˈʻ, parent, false);
        // attachToParent true needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTagBinding bind(@NonNull View rootView) {
        // The only check is for null. A root that is not a NormalTextView fails the cast below
        // with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        NormalTextView tv = (NormalTextView) rootView;
        return new ItemTagBinding((NormalTextView) rootView, tv);
    }
}
