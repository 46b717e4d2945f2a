/*
 * Binds the dialog_picker_title layout: three image views and a NormalTextView under a
 * LinearLayout root. Either inflate overload produces the view tree and calls bind. bind looks up
 * iv_close, iv_drag, iv_ok and tv in that order and builds the binding only when all four are
 * found. Otherwise it throws with the resource name of the first missing id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogPickerTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView dragIcon;

  @NonNull
  public final AppCompatImageView okIcon;

  @NonNull
  public final NormalTextView titleText;

  /**
   * The three image views share one type and are passed by position, so the argument order in bind
   * alone decides which becomes closeIcon, dragIcon and okIcon.
   */
  public DialogPickerTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivDrag,
      @NonNull AppCompatImageView ivOk, @NonNull NormalTextView tv) {
    this.rootView = rootView;
    this.closeIcon = ivClose;
    this.dragIcon = ivDrag;
    this.okIcon = ivOk;
    this.titleText = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.dialog_picker_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickerTitleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      AppCompatImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.tv;
      // The generic lookup result is cast to NormalTextView on assignment. A view with this id but
      // of another type therefore throws ClassCastException here, not the missing-view message.
      NormalTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogPickerTitleBinding((LinearLayout) rootView, ivClose, ivDrag, ivOk, tv);
    }
    // For example, if iv_drag is missing, iv_ok and tv are never checked, and the message names
    // iv_drag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
