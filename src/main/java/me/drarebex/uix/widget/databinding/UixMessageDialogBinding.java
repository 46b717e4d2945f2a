/*
 * Gives typed access to the message dialog layout: its root, icon, progress bar and message text.
 * inflate and inflateView inflate the layout and hand the root to bind, which looks up each
 * required child in turn, stops at the first one missing, and otherwise returns an immutable
 * holder. The root serves as both rootLayout and contentLayout.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.uix.widget.text.NormalTextView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixMessageDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NormalTextView messageView;

  public UixMessageDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView iconView, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull NormalTextView messageView) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static UixMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.ViewIds.iconView;
      // The icon is looked up before the root is cast, so a missing icon is reported even when the
      // root is not a LinearLayout.
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      LinearLayout rootLayout = (LinearLayout) rootView;
      id = ResourceIds.ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The message view is found under the dialogMessage ID, not an ID matching the field name
      // messageView.
      id = ResourceIds.ViewIds.dialogMessage;
      NormalTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      return new UixMessageDialogBinding(rootLayout, iconView, rootLayout, progressBar, dialogMessage);
    }
    // Reached only through a break; id holds the lookup that failed, and getResourceName turns it
    // into a readable resource name for the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static UixMessageDialogBinding inflateView(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
    // With attachToParent true the caller must pass a non-null parent, since addView is called on
    // it directly.
    View root = inflater.inflate(ResourceIds.LayoutIds.messageDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
