/*
 * Wraps the fragment_bind layout: a LinearLayout root holding an EmptyView, an
 * EmptySupportRecyclerView, a text label and a ListShadowView. Both inflate forms end in bind,
 * which fills the fields from an inflated root. bind checks the ids ev, rv, tv and v in that order
 * and throws for the first one it cannot find, so a returned binding always has all four children.
 * getRoot returns the same LinearLayout that bind received.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.EmptySupportRecyclerView;
import me.drarebex.uix.widget.rv.EmptyView;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentBindBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EmptySupportRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ListShadowView shadowView;

  /**
   * Takes the views as they are; callers other than bind must make sure they belong together.
   */
  public FragmentBindBinding(@NonNull LinearLayout rootView, @NonNull EmptyView ev,
      @NonNull EmptySupportRecyclerView rv, @NonNull AppCompatTextView tv,
      @NonNull ListShadowView v) {
    this.root = rootView;
    this.emptyView = ev;
    this.recyclerView = rv;
    this.label = tv;
    this.shadowView = v;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root must be a LinearLayout, because the cast in the return throws ClassCastException
   * otherwise, even when all four ids are found.
   */
  @NonNull
  public static FragmentBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ev;
      EmptyView ev = ViewBindings.findChildViewById(rootView, id);
      if (ev == null) {
        break missingId;
      }

      id = R.id.rv;
      EmptySupportRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.v;
      ListShadowView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      return new FragmentBindBinding((LinearLayout) rootView, ev, rv, tv, v);
    }
    // id is whatever was set just before the break; if ev and rv exist but tv does not, the
    // message names tv, and v is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives its root and not the parent, and the
    // attach step is done separately below.
    View root = inflater.inflate(R.layout.fragment_bind, parent, false);
    // A true flag with a null parent fails here with NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
