/*
 * Holds a FrameLayout-rooted shade layout and the image view inside it, found by ID. inflate loads
 * the layout, adding it to the parent only when asked, and bind checks that the image view exists
 * before building the holder, so bind never returns a holder with a null field.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import me.drarebex.leafnote.R;

public final class LayoutVipShadeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivVip;

  public LayoutVipShadeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivVip) {
    this.rootView = rootView;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipShadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipShadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_shade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root; the root must be a FrameLayout or the cast below throws
   * ClassCastException.
   */
  @NonNull
  public static LayoutVipShadeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      AppCompatImageView ivVip = rootView.findViewById(R.id.iv_vip);

      if (ivVip == null) {
        missingId = "ivVip";
        break missingId;
      }
      return new LayoutVipShadeBinding((FrameLayout) rootView, ivVip);
    }
    // Reached only when the lookup fails; the message is the fixed prefix followed by "ivVip".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
