/*
 * Holds typed references to the search list layout's views so callers can use them without further
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind finds eight
 * required views by id and throws a NullPointerException naming the first one it cannot find. When
 * all are present, bind wraps them, with the root cast to FrameLayout, in one immutable binding
 * whose getRoot returns that root.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.FlowLayout;
import me.drarebex.uix.widget.rv.EmptySupportRecyclerView;
import me.drarebex.uix.widget.rv.EmptyView;
import me.drarebex.uix.widget.rv.ListShadowView;
import me.drarebex.uix.widget.rv.fastscroll.FastScroller;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final EmptySupportRecyclerView recyclerView;

  @NonNull
  public final ListShadowView shadowView;

  public FragmentSearchListBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull FlowLayout flowLayout, @NonNull FastScroller fastScroller,
      @NonNull AppCompatImageView deleteIcon, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout historyLayout, @NonNull EmptySupportRecyclerView recyclerView,
      @NonNull ListShadowView shadowView) {
    this.root = rootView;
    this.emptyView = emptyView;
    this.flowLayout = flowLayout;
    this.fastScroller = fastScroller;
    this.deleteIcon = deleteIcon;
    this.emptyLayout = emptyLayout;
    this.historyLayout = historyLayout;
    this.recyclerView = recyclerView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // comes back detached and without parent-supplied params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params from parent
    // while leaving the view detached; the addView below is then the only place attachment
    // happens.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // A failed lookup leaves this block with id still set to the id that failed, so the code after
    // the block can name it. The fixed lookup order decides which view is reported: if ev and rv
    // are both absent, the message names ev.
    missingId: {
      id = R.id.ev;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.fs;
      FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ll_ev;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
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

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentSearchListBinding((FrameLayout) rootView, emptyView, flowLayout,
          fastScroller, deleteIcon, emptyLayout, historyLayout, recyclerView, shadowView);
    }
    // Converts the numeric id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
