/*
 * Wraps the views of the fragment_internal_data_source layout so a caller reaches the add button,
 * the list and the shadow view through typed final fields instead of repeated id lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind resolves each required
 * child by id and either builds the binding or throws, naming the first id it could not find.
 * getRoot hands back the same LinearLayout that bind received, so a fragment can return it as its
 * content view.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.rv.EmptySupportRecyclerView;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentInternalDataSourceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalButton addButton;

  @NonNull
  public final EmptySupportRecyclerView recyclerView;

  @NonNull
  public final ListShadowView shadowListView;

  public FragmentInternalDataSourceBinding(@NonNull LinearLayout rootView,
      @NonNull NormalButton btnAdd, @NonNull EmptySupportRecyclerView rv,
      @NonNull ListShadowView slv) {
    this.rootView = rootView;
    this.addButton = btnAdd;
    this.recyclerView = rv;
    this.shadowListView = slv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternalDataSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternalDataSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new layout root rather than
    // the parent, which is the view bind needs, while a non-null parent still supplies matching
    // layout params. The view is then attached by hand, so passing attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_internal_data_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalDataSourceBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id of the first lookup that returned null, and the code below
    // the block turns it into the error message.
    missingId: {
      id = R.id.btn_add;
      NormalButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.rv;
      EmptySupportRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.slv;
      ListShadowView shadowListView = ViewBindings.findChildViewById(rootView, id);
      if (shadowListView == null) {
        break missingId;
      }

      return new FragmentInternalDataSourceBinding((LinearLayout) rootView, addButton, recyclerView,
          shadowListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
