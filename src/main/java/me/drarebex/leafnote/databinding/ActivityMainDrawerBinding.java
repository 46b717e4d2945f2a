/*
 * Binds the activity_main_drawer layout, rooted at a RelativeLayout, to typed fields. The fields
 * are a settings icon, a top row, the drawer RecyclerView, title text, the uav image view and a
 * ListShadowView. It can be used alone through inflate, or through bind on an already inflated nav
 * subtree, as ActivityMainBinding does. bind checks six ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityMainDrawerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView settingIcon;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final RecyclerView drawerList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final ListShadowView shadowList;

  /**
   * Parameters ivSetting, llTop, rvDrawer, tvTitle and uav map in order to settingIcon, topLayout,
   * drawerList, titleText and avatarView.
   */
  public ActivityMainDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSetting, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvDrawer, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatImageView uav, @NonNull ListShadowView shadowList) {
    this.rootView = rootView;
    this.settingIcon = ivSetting;
    this.topLayout = llTop;
    this.drawerList = rvDrawer;
    this.titleText = tvTitle;
    this.avatarView = uav;
    this.shadowList = shadowList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached in the branch below, if at
    // all.
    View root = inflater.inflate(R.layout.activity_main_drawer, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainDrawerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is iv_setting, ll_top, rv_drawer, tv_title, uav, v; with both rv_drawer and
    // uav absent, only rv_drawer is reported.
    missingId: {
      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_drawer;
      RecyclerView rvDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rvDrawer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.uav;
      AppCompatImageView uav = ViewBindings.findChildViewById(rootView, id);
      if (uav == null) {
        break missingId;
      }

      // R.id.v is also the shadow view id in the fragment container and premium layouts. Each
      // lookup searches only under its own rootView, so the shared id does not mix them up.
      id = R.id.v;
      ListShadowView shadowList = ViewBindings.findChildViewById(rootView, id);
      if (shadowList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; when reached from ActivityMainBinding, this means the
      // nav view itself must be one, or a ClassCastException is thrown.
      return new ActivityMainDrawerBinding((RelativeLayout) rootView, ivSetting, llTop, rvDrawer,
          tvTitle, uav, shadowList);
    }
    // For example, "me.drarebex.leafnote:id/rv_drawer" if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
