/*
 * Binds the activity_premium layout, a FrameLayout root, to typed fields for a guide icon and
 * guide row, the premium RecyclerView, help text and a ListShadowView. inflate hands the inflated
 * root to bind. bind resolves five children in order and builds the binding only when every one
 * exists; the first missing id ends the search and is reported in a NullPointerException.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView guideIcon;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final RecyclerView premiumList;

  @NonNull
  public final AppCompatTextView helpText;

  @NonNull
  public final ListShadowView shadowList;

  /**
   * ivMultiPlatformGuide, llMultiPlatformGuide, rv and tvHelp map to guideIcon, guideLayout,
   * premiumList and helpText, in argument order.
   */
  public ActivityPremiumBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivMultiPlatformGuide,
      @NonNull LinearLayout llMultiPlatformGuide, @NonNull RecyclerView rv,
      @NonNull AppCompatTextView tvHelp, @NonNull ListShadowView shadowList) {
    this.rootView = rootView;
    this.guideIcon = ivMultiPlatformGuide;
    this.guideLayout = llMultiPlatformGuide;
    this.premiumList = rv;
    this.helpText = tvHelp;
    this.shadowList = shadowList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root without adding it; adding happens below only when
    // asked.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // attachToParent true with a null parent fails at addView, so the parent must be given in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as iv_multi_platform_guide, ll_multi_platform_guide, rv, tv_help, v. id always
    // holds the id of the step being tried, which is the one reported on failure.
    missingId: {
      id = R.id.iv_multi_platform_guide;
      AppCompatImageView ivMultiPlatformGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiPlatformGuide == null) {
        break missingId;
      }

      id = R.id.ll_multi_platform_guide;
      LinearLayout llMultiPlatformGuide = ViewBindings.findChildViewById(rootView, id);
      if (llMultiPlatformGuide == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_help;
      AppCompatTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // The same R.id.v names the shadow view in two other layouts; the search is limited to this
      // rootView, so the right one is found.
      id = R.id.v;
      ListShadowView shadowList = ViewBindings.findChildViewById(rootView, id);
      if (shadowList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ActivityPremiumBinding((FrameLayout) rootView, ivMultiPlatformGuide,
          llMultiPlatformGuide, rv, tvHelp, shadowList);
    }
    // For example, "me.drarebex.leafnote:id/rv" if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
