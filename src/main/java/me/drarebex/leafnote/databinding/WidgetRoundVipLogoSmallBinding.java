/*
 * Wraps the widget_round_vip_logo_small layout, exposing only its ShimmerFrameLayout root. Both
 * inflate overloads end in bind, which rejects null and casts the root.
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

public final class WidgetRoundVipLogoSmallBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public WidgetRoundVipLogoSmallBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRoundVipLogoSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRoundVipLogoSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_round_vip_logo_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRoundVipLogoSmallBinding bind(@NonNull View rootView) {
    // The annotation on the parameter does not stop null at run time, so this check makes a null
    // root fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ShimmerFrameLayout, or this cast throws a ClassCastException.
    return new WidgetRoundVipLogoSmallBinding((ShimmerFrameLayout) rootView);
  }
}
