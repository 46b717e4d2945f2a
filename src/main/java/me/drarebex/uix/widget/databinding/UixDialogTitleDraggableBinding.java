/*
 * Wraps the draggable dialog title layout, a LinearLayout holding an icon and a title text view,
 * so callers reach both children through final fields instead of repeated lookups. The inflate
 * overloads build the layout and pass its root to bind, and bind can also take a view inflated
 * elsewhere. bind resolves the children in a fixed order and stops at the first one absent.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.uix.widget.text.NormalTextView;

import res.R;

public final class UixDialogTitleDraggableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final NormalTextView title;

  public UixDialogTitleDraggableBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull NormalTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UixDialogTitleDraggableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogTitleDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to that container. With
    // false, inflate returns the layout root rather than the parent, and bind needs that root.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.uix_dialog_title_draggable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogTitleDraggableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id variable is set before each lookup, so on leaving the block it still holds the id
    // that failed. For example, with the icon found but the title absent, it holds
    // R.id.drag_title.
    missingId: {
      id = R.id.drag_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.drag_title;
      NormalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new UixDialogTitleDraggableBinding((LinearLayout) rootView, icon, title);
    }
    // getResourceName returns the full "package:id/entry" form, so the message names exactly which
    // child was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
