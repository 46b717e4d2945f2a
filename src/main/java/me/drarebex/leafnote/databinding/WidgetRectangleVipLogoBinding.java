/*
 * Wraps the widget_rectangle_vip_logo layout, whose root is a ShimmerFrameLayout and whose
 * children get no fields. inflate creates the root and hands it to bind, which only checks for
 * null and casts.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class WidgetRectangleVipLogoBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public WidgetRectangleVipLogoBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRectangleVipLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRectangleVipLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_rectangle_vip_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRectangleVipLogoBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null argument is turned here into a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with a ClassCastException.
    return new WidgetRectangleVipLogoBinding((ShimmerFrameLayout) rootView);
  }
}
