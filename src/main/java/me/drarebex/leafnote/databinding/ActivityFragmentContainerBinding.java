/*
 * Holds typed references to the views of the activity_fragment_container layout. The root is a
 * LinearLayout that contains a FrameLayout container, a toolbar, a ListShadowView and a nested
 * binding for the layout_vip view. The two inflate overloads inflate the layout and hand its root
 * to bind. bind looks up each required child by id and builds the binding only when all four are
 * found; otherwise it throws a NullPointerException naming the first absent id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WidgetRoundVipLogoSmallBinding layoutVip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ListShadowView shadowList;

  public ActivityFragmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull WidgetRoundVipLogoSmallBinding layoutVip,
      @NonNull Toolbar toolbar, @NonNull ListShadowView shadowList) {
    this.rootView = rootView;
    this.container = container;
    // layoutVip stores a binding for the layout_vip subtree rather than a View, so that subtree's
    // views are reached through it.
    this.layoutVip = layoutVip;
    this.toolbar = toolbar;
    this.shadowList = shadowList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attaching is
    // left to the branch below.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break id holds the first missing id,
    // checked in the order container, layout_vip, toolbar, v.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      View layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }
      WidgetRoundVipLogoSmallBinding layoutVipBinding = WidgetRoundVipLogoSmallBinding.bind(layoutVip);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v;
      ListShadowView shadowList = ViewBindings.findChildViewById(rootView, id);
      if (shadowList == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here.
      return new ActivityFragmentContainerBinding((LinearLayout) rootView, container, layoutVipBinding,
          toolbar, shadowList);
    }
    // For example, "me.drarebex.leafnote:id/container" when the container view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
