/*
 * Gives typed access to the PIN lock view's delete item layout: the root, an inner item layout and
 * the delete icon. Inflation goes through inflateView, which hands the root to bind; bind finds
 * both children or throws naming the first one absent.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixPinlockviewLayoutDeleteItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Filled from the view found under the itemView ID beneath the root, so it is a different view
   * from rootLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView deleteIcon;

  public UixPinlockviewLayoutDeleteItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull ImageView deleteIcon) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixPinlockviewLayoutDeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static UixPinlockviewLayoutDeleteItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error: the item layout is checked first, so if both are absent
      // the message names itemView.
      id = ResourceIds.ViewIds.itemView;
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a wrong root type would
      // surface.
      return new UixPinlockviewLayoutDeleteItemBinding((LinearLayout) rootView, itemView, deleteIcon);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static UixPinlockviewLayoutDeleteItemBinding inflateView(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
    // The parent is given only for LayoutParams; attachment, when requested, is done separately
    // before binding.
    View root = inflater.inflate(ResourceIds.LayoutIds.pinlockviewDeleteItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
