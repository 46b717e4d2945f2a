/*
 * Wraps the dialogContentListCustom layout: a FrameLayout root holding a placeholder FrameLayout,
 * a ShimmerFrameLayout, a ListShadowView and an EmptySupportRecyclerView. Both inflate overloads
 * end in bind. bind looks up the four children by ID, stops at the first one that is absent, and
 * otherwise builds the instance. The frameLayout field is the root cast again rather than a child,
 * so it and root are the same view.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drarebex.uix.widget.rv.EmptySupportRecyclerView;
import me.drarebex.uix.widget.rv.ListShadowView;
import me.drarebex.uix.widget.shimmer.ShimmerFrameLayout;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogContentListCustomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout placeholderLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ListShadowView shadowView;

  /**
   * Same view as root, assigned from rootView in bind.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Found under the recyclerView ID.
   */
  @NonNull
  public final EmptySupportRecyclerView emptyRecyclerView;

  public UixDialogContentListCustomBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout placeholderLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ListShadowView shadowView, @NonNull FrameLayout frameLayout,
      @NonNull EmptySupportRecyclerView emptyRecyclerView) {
    this.root = root;
    this.placeholderLayout = placeholderLayout;
    this.shimmerLayout = shimmerLayout;
    this.shadowView = shadowView;
    this.frameLayout = frameLayout;
    this.emptyRecyclerView = emptyRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixDialogContentListCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogContentListCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(ResourceIds.LayoutIds.dialogContentListCustom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogContentListCustomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.ViewIds.placeholderLayout;
      FrameLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.shadowView;
      ListShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The root cast is taken here because the child lookups search only below rootView. A root
      // that is not a FrameLayout throws ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // The lookup's result is cast to EmptySupportRecyclerView on assignment. If the view with
      // this ID is of another class, it throws ClassCastException instead of reporting a missing
      // view.
      id = ResourceIds.ViewIds.recyclerView;
      EmptySupportRecyclerView emptyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emptyRecyclerView == null) {
        break missingId;
      }

      return new UixDialogContentListCustomBinding((FrameLayout) rootView, placeholderLayout,
          shimmerLayout, shadowView, frameLayout, emptyRecyclerView);
    }
    // Reached only by a break, with id left at the first ID that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
