/*
 * Binds the simple list layout: a FrameLayout root holding an EmptyView, an
 * EmptySupportRecyclerView and a ListShadowView, each exposed as a final field. Either inflate
 * overload creates the layout from R.layout.uix_layout_simple_list, optionally adds it to a
 * parent, and passes the root to bind. bind resolves the three children by id in the order empty
 * view, recycler view, shadow. It returns a binding only if all three are present, and otherwise
 * throws naming the first one missing.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.uix.widget.rv.EmptySupportRecyclerView;
import me.drarebex.uix.widget.rv.EmptyView;
import me.drarebex.uix.widget.rv.ListShadowView;

import res.R;

public final class UixLayoutSimpleListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EmptySupportRecyclerView recyclerView;

  @NonNull
  public final ListShadowView shadow;

  public UixLayoutSimpleListBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull EmptySupportRecyclerView recyclerView, @NonNull ListShadowView shadow) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UixLayoutSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixLayoutSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to create the root's layout params, and false makes inflate return the
    // FrameLayout root rather than the parent. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.uix_layout_simple_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixLayoutSimpleListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is updated before each lookup, so the block exits with the failed id. For example, if
    // empty_view and recycler_view are found but shadow is absent, id holds R.id.shadow and the
    // message ends in id/shadow.
    missingId: {
      id = R.id.empty_view;
      // The lookup is typed by the assignment target, so a view with this id but another class
      // throws ClassCastException.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      EmptySupportRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shadow;
      ListShadowView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException even after all three
      // children were found.
      return new UixLayoutSimpleListBinding((FrameLayout) rootView, emptyView, recyclerView, shadow);
    }
    // getResourceName gives the full resource name of the missing id, which is prefixed to form
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
