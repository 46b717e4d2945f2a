/*
 * Binds the pager layout: a FrameLayout root holding a shadow view and a MultiViewPager. inflate
 * builds the layout and passes the root to bind, which resolves both children by id and throws
 * naming whichever it fails to find first.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.pager.MultiViewPager;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentViewpagerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ListShadowView shadowView;

  @NonNull
  public final MultiViewPager pager;

  public FragmentViewpagerBinding(@NonNull FrameLayout rootView,
      @NonNull ListShadowView shadowView, @NonNull MultiViewPager pager) {
    this.root = rootView;
    this.shadowView = shadowView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only informs layout params, and attaching is done
    // explicitly below when requested.
    View root = inflater.inflate(R.layout.fragment_viewpager, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewpagerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // v is checked before vp, so if both are missing the message names v.
    missingId: {
      id = R.id.v;
      ListShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.vp;
      MultiViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Both children were found; the root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new FragmentViewpagerBinding((FrameLayout) rootView, shadowView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
