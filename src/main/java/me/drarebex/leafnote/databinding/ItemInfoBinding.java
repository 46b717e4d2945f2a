/*
 * Wraps the item_info row as a key/value pair of NormalTextView labels under a LinearLayout root.
 * bind maps ID tv_1 to key and tv_2 to value, checking them in that order. Both inflate overloads
 * return through bind, so every instance holds two views that were found.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalTextView key;

  @NonNull
  public final NormalTextView value;

  /**
   * tv1 is stored as key and tv2 as value, so swapping the arguments would swap the labels.
   */
  public ItemInfoBinding(@NonNull LinearLayout rootView, @NonNull NormalTextView tv1,
      @NonNull NormalTextView tv2) {
    this.rootView = rootView;
    this.key = tv1;
    this.value = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the row, not parent. Attaching, if
    // requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_1;
      NormalTextView key = ViewBindings.findChildViewById(rootView, id);
      // A missing key view breaks out at once, so the value lookup is never tried and the error
      // names tv_1.
      if (key == null) {
        break missingId;
      }

      id = R.id.tv_2;
      NormalTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemInfoBinding((LinearLayout) rootView, key, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
