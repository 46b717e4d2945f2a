/*
 * Gives typed access to the views of a social list item: an icon, a NormalTextView label and an
 * AppCompatTextView action text under a LinearLayout root. The inflate overloads build the layout
 * and pass its root to bind. bind resolves the three children in order and returns a binding only
 * if all are found, otherwise it throws a NullPointerException naming the first missing id.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources2.ResourceIds;

import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixItemSocialExpandBinding implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final AppCompatImageView iconImage;

  @NonNull public final NormalTextView labelText;

  /**
   * Typed as AppCompatTextView rather than NormalTextView, so the view in the layout for this id
   * only has to be an AppCompatTextView.
   */
  @NonNull public final AppCompatTextView actionText;

  public UixItemSocialExpandBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull NormalTextView labelText,
      @NonNull AppCompatTextView actionText) {
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixItemSocialExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; a true attachToParent needs a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static UixItemSocialExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.DrawableResources.itemSocialExpand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixItemSocialExpandBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break reports the missing view; the icon uses the same id
    // constant as the intro item bindings.
    missingId: {
      id = ResourceIds.GroupTwoIds.resId2131362194;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.labelTextId;
      NormalTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.actionTextId;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new UixItemSocialExpandBinding((LinearLayout) rootView, iconImage, labelText,
          actionText);
    }
    // The message uses the id's resource name; getResourceName throws Resources.NotFoundException
    // instead if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
