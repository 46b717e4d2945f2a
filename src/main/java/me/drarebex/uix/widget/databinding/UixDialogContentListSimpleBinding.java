/*
 * Wraps the dialogContentListSimple layout: a FrameLayout root holding a ListShadowView and a
 * RecyclerView. The inflate overloads inflate the layout and call bind. bind checks shadowView and
 * then recyclerView, and throws naming the first one absent.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.drarebex.uix.widget.rv.ListShadowView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogContentListSimpleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ListShadowView shadowView;

  @NonNull
  public final RecyclerView recyclerView;

  public UixDialogContentListSimpleBinding(@NonNull FrameLayout root,
      @NonNull ListShadowView shadowView, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.shadowView = shadowView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixDialogContentListSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the other overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogContentListSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.LayoutIds.dialogContentListSimple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogContentListSimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // If both children are missing, the error names shadowView because it is checked first.
    missingId: {
      id = ResourceIds.ViewIds.shadowView;
      ListShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise it throws ClassCastException.
      return new UixDialogContentListSimpleBinding((FrameLayout) rootView, shadowView,
          recyclerView);
    }
    // id holds the ID that failed, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
