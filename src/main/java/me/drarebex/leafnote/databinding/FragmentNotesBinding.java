/*
 * Collects the views of the fragment_notes layout: an empty-state view, a fast scroller, a top
 * decoration image, the list, a square frame, a swipe-to-refresh container and a shadow view.
 * inflate builds the tree and passes its root to bind. bind resolves all seven children by id in
 * declaration order, and the binding exists only if every one is present. Callers then use these
 * fields directly, for instance wiring the list, the empty view and the refresh container together
 * in their own code.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.SquareFrameLayout;
import me.drarebex.uix.widget.rv.EmptySupportRecyclerView;
import me.drarebex.uix.widget.rv.EmptyView;
import me.drarebex.uix.widget.rv.ListShadowView;
import me.drarebex.uix.widget.rv.fastscroll.FastScroller;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentNotesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final AppCompatImageView topDecorImage;

  @NonNull
  public final EmptySupportRecyclerView recyclerView;

  @NonNull
  public final SquareFrameLayout squareLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ListShadowView shadowListView;

  public FragmentNotesBinding(@NonNull FrameLayout rootView, @NonNull EmptyView ev,
      @NonNull FastScroller fs, @NonNull AppCompatImageView ivTopDecor,
      @NonNull EmptySupportRecyclerView rv, @NonNull SquareFrameLayout sfl,
      @NonNull SwipeRefreshLayout srl, @NonNull ListShadowView v) {
    this.rootView = rootView;
    this.emptyView = ev;
    this.fastScroller = fs;
    this.topDecorImage = ivTopDecor;
    this.recyclerView = rv;
    this.squareLayout = sfl;
    this.refreshLayout = srl;
    this.shadowListView = v;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the FrameLayout root itself. Attaching it to
    // parent afterwards gives the same tree while bind still gets the root, provided parent is
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotesBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, ev, fs, iv_top_decor, rv, sfl, srl, then v, and id is
    // overwritten before each one. If rv is the first missing view, id is left at R.id.rv when the
    // block is exited, and sfl, srl and v are never searched.
    missingId: {
      id = R.id.ev;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fs;
      FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.iv_top_decor;
      AppCompatImageView topDecorImage = ViewBindings.findChildViewById(rootView, id);
      if (topDecorImage == null) {
        break missingId;
      }

      id = R.id.rv;
      // The typed assignment casts the found view, so a view with this id but of a different class
      // throws ClassCastException instead of yielding null.
      EmptySupportRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sfl;
      SquareFrameLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.v;
      ListShadowView shadowListView = ViewBindings.findChildViewById(rootView, id);
      if (shadowListView == null) {
        break missingId;
      }

      // Runs only after all seven lookups returned views. The cast requires the layout root to be
      // a FrameLayout, which getRoot then returns unchanged.
      return new FragmentNotesBinding((FrameLayout) rootView, emptyView, fastScroller, topDecorImage,
          recyclerView, squareLayout, refreshLayout, shadowListView);
    }
    // Resolves the id held at the time of the break to its resource name, so the message states
    // exactly which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
