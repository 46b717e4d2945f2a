/*
 * Wraps the widget_vip_shade layout, a FrameLayout root holding one required FrameLayout child
 * with id fl. inflate builds the root and passes it to bind. bind finds fl, throws a
 * NullPointerException naming the id if it is absent, and stores the root twice.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class WidgetVipShadeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fl;

  /**
   * Set from the constructor's root parameter. bind passes rootView there, so a binding made
   * through bind has the same object here as in rootView.
   */
  @NonNull
  public final FrameLayout rootCopy;

  public WidgetVipShadeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fl,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.fl = fl;
    this.rootCopy = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVipShadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVipShadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_vip_shade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVipShadeBinding bind(@NonNull View rootView) {
    int id = R.id.fl;
    FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
    if (fl == null) {
      // The message carries the resource name of fl, ending in id/fl, rather than the integer id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WidgetVipShadeBinding((FrameLayout) rootView, fl, (FrameLayout) rootView);
  }
}
