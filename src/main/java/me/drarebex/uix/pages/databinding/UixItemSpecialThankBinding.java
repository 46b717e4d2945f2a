/*
 * Binds an inflated list-item layout whose root is a LinearLayout holding one NormalTextView, so
 * callers get a typed reference instead of looking up the ID themselves. inflate delegates to
 * inflateWithParent, which inflates the layout and hands the result to bind. bind resolves the
 * text view and builds the binding, so every entry point ends in the same check.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources2.ResourceIds;

import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixItemSpecialThankBinding implements ViewBinding {
    @NonNull()
    public final LinearLayout rootLayout;

    @NonNull()
    public final NormalTextView thankText;

    public UixItemSpecialThankBinding(@NonNull LinearLayout rootLayout, @NonNull NormalTextView thankText) {
        this.rootLayout = rootLayout;
        this.thankText = thankText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UixItemSpecialThankBinding inflate(@NonNull LayoutInflater inflater) {
        return UixItemSpecialThankBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UixItemSpecialThankBinding bind(@NonNull View rootLayout) {
        // A missing view fails at once with a NullPointerException naming the resource entry,
        // rather than returning a binding with a null field.
        int thankTextId = ResourceIds.GroupTwoIds.thankTextId;
        NormalTextView thankText = ViewBindings.findChildViewById(rootLayout, thankTextId);
        if (thankText == null) {
            String missingId = rootLayout.getResources().getResourceName(thankTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast assumes the layout's root is a LinearLayout; any other root class throws
        // ClassCastException here.
        return new UixItemSpecialThankBinding((LinearLayout) rootLayout, thankText);
    }

    @NonNull
    public static UixItemSpecialThankBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        View rootLayout = inflater.inflate(ResourceIds.DrawableResources.itemSpecialThankLayout, parent, false);
        if (attachToParent) {
            parent.addView(rootLayout);
        }
        return UixItemSpecialThankBinding.bind(rootLayout);
    }
}
