/*
 * Wraps a layout made of a FrameLayout root and one text view found by the id tv. inflate builds
 * the layout from R.layout.fragment_color_egg, optionally attaches it, and passes the root to
 * bind. bind returns a binding only if that text view is present, and otherwise throws naming the
 * id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentElteTroBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  /**
   * Filled from the view with id tv, not from an id matching this field's name.
   */
  @NonNull
  public final AppCompatTextView elteTroText;

  public FragmentElteTroBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tv) {
    this.root = rootView;
    this.elteTroText = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentElteTroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * rootView must be a FrameLayout, or the cast in the return throws ClassCastException once tv is
   * found.
   */
  @NonNull
  public static FragmentElteTroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv;
      AppCompatTextView elteTroText = ViewBindings.findChildViewById(rootView, id);
      if (elteTroText == null) {
        break missingId;
      }

      return new FragmentElteTroBinding((FrameLayout) rootView, elteTroText);
    }
    // Only one lookup exists, so a failure here always names the tv id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentElteTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses fragment_color_egg, the layout that must contain the tv child, and leaves it unattached
    // so bind receives this root.
    View root = inflater.inflate(R.layout.fragment_color_egg, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
