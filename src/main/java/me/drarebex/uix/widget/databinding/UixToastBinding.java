/*
 * Gives typed access to the toast layout, a ShadowLayout root holding one message TextView.
 * Inflation goes through inflateView to bind, which requires the message view under the
 * toastMessage ID and returns an immutable holder.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drarebex.uix.widget.layout.ShadowLayout;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixToastBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootLayout;

  @NonNull
  public final TextView messageView;

  public UixToastBinding(@NonNull ShadowLayout rootLayout, @NonNull TextView messageView) {
    this.rootLayout = rootLayout;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static UixToastBinding bind(@NonNull View rootView) {
    int id = ResourceIds.ViewIds.toastMessage;
    TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
    if (toastMessage == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root must be a ShadowLayout; any other root type throws ClassCastException after the
    // message view is found.
    return new UixToastBinding((ShadowLayout) rootView, toastMessage);
  }

  @NonNull
  public static UixToastBinding inflateView(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching is done by addView when requested, before
    // bind.
    View root = inflater.inflate(ResourceIds.LayoutIds.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
