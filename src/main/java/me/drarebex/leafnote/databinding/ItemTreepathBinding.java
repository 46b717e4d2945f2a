/*
 * Gives typed access to the item_treepath row: the root LinearLayout, its icon and open images and
 * its title text. Both inflate overloads inflate the layout and pass the new root to bind, and
 * bind also accepts a view inflated elsewhere. bind resolves each child by id and either returns a
 * fully populated, immutable holder or throws naming the first child it could not find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemTreepathBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same LinearLayout object as rootView, because bind casts the root itself and
   * passes it for both constructor parameters.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView openView;

  public ItemTreepathBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivOpen, @NonNull LinearLayout root,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = root;
    this.iconView = ivIcon;
    this.titleView = tvTitle;
    this.openView = ivOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreepathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreepathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater size the root with layout params that
    // suit that parent. The view is added only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_treepath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreepathBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it still holds the id that failed;
      // if iv_icon and iv_open are both absent, the message names iv_icon because it is checked
      // first.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_open;
      AppCompatImageView ivOpen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout, before tv_title is
      // looked up.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTreepathBinding((LinearLayout) rootView, ivIcon, ivOpen, root, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
