/*
 * Wraps the item_external_file row and gives typed access to its icon and title views. Inflation
 * goes through bind, which finds the icon under ID iv and the title under ID tv. It throws with
 * the resource name of whichever one is missing first. llContainer is not looked up by ID: it is
 * the root cast to LinearLayout, so it and rootView are the same view.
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

public final class ItemExternalFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The parameter names differ from the fields: iv becomes ivIcon, root becomes llContainer and tv
   * becomes tvTitle.
   */
  public ItemExternalFileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iv, @NonNull LinearLayout root,
      @NonNull AppCompatTextView tv) {
    this.rootView = rootView;
    this.ivIcon = iv;
    this.llContainer = root;
    this.tvTitle = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_external_file, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExternalFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Unlike the two children, this needs no null check, because the cast either succeeds or
      // throws ClassCastException.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemExternalFileBinding((LinearLayout) rootView, ivIcon, llContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
