/*
 * Ties the layoutItemPayWay layout to its root LinearLayout and four child views, held in final
 * fields set once by the constructor. Both inflate overloads inflate the layout and pass the root
 * to bind. bind finds every child by id and either builds the binding or throws for the first id
 * it cannot find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemPayWayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LinearLayout waysLayout;

    @NonNull
    public final NormalTextView name;

    @NonNull
    public final AppCompatTextView notice;

    public ItemPayWayBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivIcon,
            @NonNull LinearLayout lL,
            @NonNull NormalTextView tvName,
            @NonNull AppCompatTextView tvNotice
    ) {
        this.root = rootView;
        this.icon = ivIcon;
        this.waysLayout = lL;
        this.name = tvName;
        this.notice = tvNotice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is inflated with no container layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPayWayBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent while keeping attach off lets the inflater build layout parameters for
        // that parent. Attaching happens on the next line, so attachToParent true with a null
        // parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.layoutItemPayWay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPayWayBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.idIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.idLayout;
            LinearLayout lL = ViewBindings.findChildViewById(rootView, id);
            if (lL == null) {
                break missingId;
            }

            id = R.id.idName;
            NormalTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.idNotice;
            AppCompatTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemPayWayBinding((LinearLayout) rootView, ivIcon, lL, tvName, tvNotice);
        }
        // id still holds the last id tried: if idIcon is found but idLayout is not, the message
        // carries idLayout's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
