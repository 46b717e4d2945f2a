/*
 * Keeps the root of item_bottom_menu, a SquareFrameLayout, together with its icon and label views
 * in final fields. inflate builds the tree without attaching it, adds it to the parent only on
 * request, and passes it to bind. bind fetches the icon and then the text by id and throws
 * NullPointerException naming the first one it cannot find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.SquareFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemBottomMenuBinding implements ViewBinding {
  @NonNull
  public final SquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  public ItemBottomMenuBinding(@NonNull SquareFrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * Returns the SquareFrameLayout type itself, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root; the parent, if any, only supplies
    // layout params unless attachToParent adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The icon is checked first, so when both idMenuIcon and idMenuText are missing, only
    // idMenuIcon is reported.
    missingId: {
      id = R.id.idMenuIcon;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.idMenuText;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a SquareFrameLayout, or a ClassCastException is
      // thrown.
      return new ItemBottomMenuBinding((SquareFrameLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
