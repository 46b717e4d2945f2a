/*
 * Gives typed access to the views of an intro list item whose root is a RelativeLayout: an icon, a
 * title and a description. It finds its children with the same three id constants as the
 * LinearLayout intro item, so either layout works with the same lookup code. bind throws a
 * NullPointerException that names the first missing child.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources2.ResourceIds;

import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixItemAppIntroBinding implements ViewBinding {

  @NonNull public final RelativeLayout rootLayout;

  @NonNull public final AppCompatImageView iconImage;

  /**
   * Not found by id: bind sets it to the cast root, so it is the same object as rootLayout.
   */
  @NonNull public final RelativeLayout contentLayout;

  @NonNull public final NormalTextView titleText;

  @NonNull public final NormalTextView descriptionText;

  public UixItemAppIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull RelativeLayout contentLayout,
      @NonNull NormalTextView titleText, @NonNull NormalTextView descriptionText) {
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixItemAppIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params; when attachToParent is true the parent must not be
   * null, because addView is called on it.
   */
  @NonNull
  public static UixItemAppIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.DrawableResources.itemAppIntro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixItemAppIntroBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing; the
    // order is icon, title, then description.
    missingId: {
      id = ResourceIds.GroupTwoIds.resId2131362194;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast happens between lookups, so a wrong root type fails with ClassCastException even
      // when the title and description would have been found.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ResourceIds.GroupTwoIds.introTitleTextId;
      NormalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.textIdB;
      NormalTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new UixItemAppIntroBinding((RelativeLayout) rootView, iconImage, contentLayout,
          titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
