/*
 * Gives typed access to the item_treepath_large row, which has the same root, content layout,
 * icon, title and open views as ItemTreepathBinding plus an extra more image. The inflate
 * overloads inflate the layout and hand the root to bind, which can also wrap a view inflated
 * elsewhere. bind checks the child ids in a fixed order and either returns a complete holder or
 * throws naming the first id it could not find.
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

public final class ItemTreepathLargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This refers to the same object as rootView, since bind passes the cast root for both
   * parameters.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView openView;

  /**
   * The parameters follow the order in which bind looks the views up, not the field order. Each
   * one is stored in its matching field without any check.
   */
  public ItemTreepathLargeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivOpen,
      @NonNull LinearLayout root, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = root;
    this.iconView = ivIcon;
    this.moreView = ivMore;
    this.titleView = tvTitle;
    this.openView = ivOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreepathLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreepathLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Adding the root to it happens below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_treepath_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreepathLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run iv_icon, iv_more, iv_open, then tv_title, and id is set before each one. For
      // example, a layout with no iv_more and no tv_title fails naming iv_more.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_open;
      AppCompatImageView ivOpen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTreepathLargeBinding((LinearLayout) rootView, ivIcon, ivMore, ivOpen, root,
          tvTitle);
    }
    // Uses the id left by the failed lookup to build a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
