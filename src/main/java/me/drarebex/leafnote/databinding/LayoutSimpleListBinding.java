/*
 * Wraps layout_simple_list, a FrameLayout stacking an EmptyView, a FastScroller, an
 * EmptySupportRecyclerView and a ListShadowView, so list screens get all four as typed fields.
 * Both inflate overloads inflate the layout and pass the root to bind, and bind can also wrap an
 * existing view. bind resolves the children in a fixed id order and either returns the full holder
 * or throws naming the first id it could not find.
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
import me.drarebex.uix.widget.rv.fastscroll.FastScroller;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class LayoutSimpleListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final EmptySupportRecyclerView recyclerView;

  /**
   * Looked up by the id v in bind, not by a name matching the field.
   */
  @NonNull
  public final ListShadowView shadowView;

  /**
   * The parameters follow the lookup order ev, fs, rv, v, and each is stored in its matching field
   * unchanged.
   */
  public LayoutSimpleListBinding(@NonNull FrameLayout rootView, @NonNull EmptyView ev,
      @NonNull FastScroller fs, @NonNull EmptySupportRecyclerView rv,
      @NonNull ListShadowView v) {
    this.rootView = rootView;
    this.emptyView = ev;
    this.fastScroller = fs;
    this.recyclerView = rv;
    this.shadowView = v;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params for that parent. The
    // explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_simple_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run ev, fs, rv, then v, with id reassigned before each one. For example, a layout
      // lacking both rv and v fails naming rv.
      id = R.id.ev;
      EmptyView ev = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (ev == null) {
        break missingId;
      }

      id = R.id.fs;
      FastScroller fs = (FastScroller) ViewBindings.findChildViewById(rootView, id);
      if (fs == null) {
        break missingId;
      }

      id = R.id.rv;
      EmptySupportRecyclerView rv = (EmptySupportRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.v;
      ListShadowView lsv = (ListShadowView) ViewBindings.findChildViewById(rootView, id);
      if (lsv == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException after every
      // child was found.
      return new LayoutSimpleListBinding((FrameLayout) rootView, ev, fs, rv, lsv);
    }
    // Turns the id left by the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
