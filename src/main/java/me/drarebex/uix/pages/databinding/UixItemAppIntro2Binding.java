/*
 * Gives typed access to the views of an intro list item whose root is a LinearLayout: an icon, a
 * title and a description. The inflate overloads create the layout and call bind, and bind
 * resolves the three children by id, throwing a NullPointerException that names the first one it
 * cannot find.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources2.ResourceIds;

import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixItemAppIntro2Binding implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final AppCompatImageView iconImage;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object as rootLayout.
   */
  @NonNull public final LinearLayout contentLayout;

  @NonNull public final NormalTextView titleText;

  @NonNull public final NormalTextView descriptionText;

  public UixItemAppIntro2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull LinearLayout contentLayout,
      @NonNull NormalTextView titleText, @NonNull NormalTextView descriptionText) {
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixItemAppIntro2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; a true attachToParent needs a non-null parent for
   * addView.
   */
  @NonNull
  public static UixItemAppIntro2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.DrawableResources.itemAppIntro2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixItemAppIntro2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break reports the view that was missing; the steps
    // run icon, title, description.
    missingId: {
      id = ResourceIds.GroupTwoIds.resId2131362194;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout fails with ClassCastException
      // before the title is looked up.
      LinearLayout contentLayout = (LinearLayout) rootView;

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

      return new UixItemAppIntro2Binding((LinearLayout) rootView, iconImage, contentLayout,
          titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
