/*
 * Gives typed access to the popup layout's root LinearLayout and its top, middle and bottom
 * sections. inflate and inflateView inflate the layout and pass its root to bind, which requires
 * all three sections in that order and throws naming the first one missing; otherwise it returns
 * an immutable holder.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixPopupLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  public UixPopupLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout topLayout,
      @NonNull LinearLayout middleLayout, @NonNull LinearLayout bottomLayout) {
    this.rootLayout = rootLayout;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout's root-level layout_ attributes yield no LayoutParams;
    // inflateView with a parent keeps them.
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static UixPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the section that was not found, e.g. top and middle present but
    // bottom absent gives a message naming bottomLayout.
    missingId: {
      id = ResourceIds.ViewIds.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // All sections are found before the root is cast, so a wrong root type surfaces only as
      // ClassCastException here.
      return new UixPopupLayoutBinding((LinearLayout) rootView, topLayout, middleLayout, bottomLayout);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static UixPopupLayoutBinding inflateView(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.LayoutIds.popupLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
