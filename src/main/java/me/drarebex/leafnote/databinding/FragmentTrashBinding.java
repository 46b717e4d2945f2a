/*
 * Binds the trash layout: a FrameLayout root with an empty-state view, a recycler view and a
 * shadow view. inflate builds the layout and passes its root to bind, which looks up the three
 * children in order and returns a fully populated binding or throws naming the first absent id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.EmptySupportRecyclerView;
import me.drarebex.uix.widget.rv.EmptyView;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentTrashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EmptySupportRecyclerView recyclerView;

  @NonNull
  public final ListShadowView shadowView;

  public FragmentTrashBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull EmptySupportRecyclerView recyclerView, @NonNull ListShadowView shadowView) {
    this.root = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that layout params can come from parent without
    // attaching; attachment happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // The checks run ev, then rv, then v, and id keeps the last attempted id. If rv and v are both
    // missing, the thrown message names rv.
    missingId: {
      id = R.id.ev;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv;
      EmptySupportRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.v;
      ListShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // All three children were found; the cast throws ClassCastException unless rootView is a
      // FrameLayout.
      return new FragmentTrashBinding((FrameLayout) rootView, emptyView, recyclerView, shadowView);
    }
    // Maps the failing integer id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
