/*
 * Gives typed access to the PIN lock view's number item layout, a LinearLayout root holding one
 * Button. The inflate paths route the new root through bind, which requires that button and throws
 * naming its ID if it is absent.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixPinlockviewLayoutNumberItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Found under the itemView ID, the same ID the delete item binding uses for its inner layout.
   */
  @NonNull
  public final Button numberButton;

  public UixPinlockviewLayoutNumberItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button numberButton) {
    this.rootLayout = rootLayout;
    this.numberButton = numberButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixPinlockviewLayoutNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static UixPinlockviewLayoutNumberItemBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the null check throws directly.
    int id = ResourceIds.ViewIds.itemView;
    Button numberButton = ViewBindings.findChildViewById(rootView, id);
    if (numberButton == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The cast comes after the lookup, so a missing button is reported ahead of a wrong root type.
    return new UixPinlockviewLayoutNumberItemBinding((LinearLayout) rootView, numberButton);
  }

  @NonNull
  public static UixPinlockviewLayoutNumberItemBinding inflateView(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.LayoutIds.pinlockviewNumberItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
