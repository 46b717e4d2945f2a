/*
 * Gives typed access to the layout_custom_toast_night hierarchy, a ShadowLayout root holding a
 * toast_text TextView, which is the same shape LayoutCustomToastBinding exposes for
 * layout_custom_toast. Callers inflate through either overload, or bind an existing view, and get
 * both references in one immutable object.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class LayoutCustomToastNightBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final TextView toastTextView;

  public LayoutCustomToastNightBinding(@NonNull ShadowLayout rootView,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastTextView = toastText;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomToastNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToastNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens separately
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_toast_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomToastNightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The child id matches the day layout's, so toast code can read toastTextView the same way
      // from either binding.
      id = R.id.toast_text;
      TextView toastText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The root must be a ShadowLayout for this cast to succeed.
      return new LayoutCustomToastNightBinding((ShadowLayout) rootView, toastText);
    }
    // Reached only when toast_text is missing, and the message then names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
