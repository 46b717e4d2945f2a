/*
 * Turns a header layout rooted in a LinearLayout into a holder with five typed child views found
 * by ID. inflate inflates the layout and hands the root to bind, which looks up the children in a
 * fixed order and builds the holder only when every one is found.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import me.drarebex.leafnote.R;

public final class ItemMainHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final AppCompatTextView tv;

  @NonNull
  public final AppCompatTextView tvVersion;

  public ItemMainHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iv,
      @NonNull AppCompatImageView ivMore, @NonNull LinearLayout llVersion,
      @NonNull AppCompatTextView tv, @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivMore = ivMore;
    this.llVersion = llVersion;
    this.tv = tv;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_header, parent, false);
    // Attaching here with attachToParent true needs a non-null parent; the inflate call above
    // passed false, so the view is added only once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup sets its field name and leaves the block, so only the first absent view
    // in order is reported; for example, with ivMore and tvVersion both absent the message ends in
    // "ivMore".
    missingId: {
      AppCompatImageView iv = rootView.findViewById(R.id.iv);
      if (iv == null) {
        missingId = "iv";
        break missingId;
      }

      AppCompatImageView ivMore = rootView.findViewById(R.id.iv_more);
      if (ivMore == null) {
        missingId = "ivMore";
        break missingId;
      }

      LinearLayout llVersion = rootView.findViewById(R.id.ll_version);
      if (llVersion == null) {
        missingId = "llVersion";
        break missingId;
      }

      AppCompatTextView tv = rootView.findViewById(R.id.tv);
      if (tv == null) {
        missingId = "tv";
        break missingId;
      }

      AppCompatTextView tvVersion = rootView.findViewById(R.id.tv_version);
      if (tvVersion == null) {
        missingId = "tvVersion";
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemMainHeaderBinding((LinearLayout) rootView, iv, ivMore, llVersion, tv,
          tvVersion);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
