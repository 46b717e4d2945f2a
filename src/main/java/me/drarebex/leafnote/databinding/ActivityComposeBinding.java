/*
 * Binds the compose screen layout to typed fields. inflate builds R.layout.activity_compose and
 * passes the root to bind, which finds two image views, a ShimmerFrameLayout and a HackyViewPager
 * in that order. The first lookup that returns null ends the search with an exception naming that
 * id, so a returned binding always has every field set.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.pager.HackyViewPager;
import me.drarebex.uix.widget.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityComposeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivLeftleft;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final HackyViewPager viewPager;

  public ActivityComposeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivLeftleft, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLeftleft = ivLeftleft;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand rather than through inflate, so the return value stays the
    // layout root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComposeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_leftleft;
      AppCompatImageView ivLeftleft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftleft == null) {
        break missingId;
      }

      // The ids sfl and vp differ from the field names shimmerFrameLayout and viewPager, so a
      // failure here is reported under the id name.
      id = R.id.sfl;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.vp;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityComposeBinding((FrameLayout) rootView, ivBg, ivLeftleft,
          shimmerFrameLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
