/*
 * Binds the item_custom_css row and exposes its name label, in-use label and more icon as typed
 * fields, taken once at bind time. Both inflate overloads end in bind, which checks the three
 * child IDs in order and throws NullPointerException naming the first one that is absent. The row
 * root must be a LinearLayout.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemCustomCssBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatTextView tvInUse;

  @NonNull
  public final AppCompatTextView tvName;

  public ItemCustomCssBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatTextView tvInUse, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvInUse = tvInUse;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomCssBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row stays detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomCssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the row itself, which bind needs, while parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.item_custom_css, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomCssBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which ID a failure reports. If iv_more is present but
    // tv_in_use is missing, id equals tv_in_use at the break.
    missingId: {
      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_in_use;
      AppCompatTextView tvInUse = ViewBindings.findChildViewById(rootView, id);
      if (tvInUse == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCustomCssBinding((LinearLayout) rootView, ivMore, tvInUse, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
