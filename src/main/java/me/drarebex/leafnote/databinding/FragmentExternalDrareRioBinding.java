/*
 * Binds the views of R.layout.fragment_external_folder_pick into one object with a LinearLayout
 * root, two NormalButton children, a FlowLayout, an EmptySupportRecyclerView and a ListShadowView.
 * Both inflate overloads end in bind, which looks up every child by id before calling the
 * constructor. A caller therefore gets either a binding with all five children set or an exception
 * naming the first id that was not found.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.layout.FlowLayout;
import me.drarebex.uix.widget.rv.EmptySupportRecyclerView;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentExternalDrareRioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalButton btnPre;

  @NonNull
  public final NormalButton btnUseIt;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final EmptySupportRecyclerView recyclerView;

  @NonNull
  public final ListShadowView shadowView;

  /**
   * Arguments are stored by position, so this order must match the constructor call in bind; the
   * parameter names fl, rv and v do not follow the field names.
   */
  public FragmentExternalDrareRioBinding(@NonNull LinearLayout rootView,
      @NonNull NormalButton btnPre, @NonNull NormalButton btnUseIt, @NonNull FlowLayout fl,
      @NonNull EmptySupportRecyclerView rv, @NonNull ListShadowView v) {
    this.rootView = rootView;
    this.btnPre = btnPre;
    this.btnUseIt = btnUseIt;
    this.flowLayout = fl;
    this.recyclerView = rv;
    this.shadowView = v;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExternalDrareRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalDrareRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, while parent still supplies layout params; the view is then added by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_external_folder_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExternalDrareRioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.idBtnPre;
      NormalButton btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.idBtnUseIt;
      NormalButton btnUseIt = ViewBindings.findChildViewById(rootView, id);
      if (btnUseIt == null) {
        break missingId;
      }

      id = R.id.idFlowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.idRecyclerView;
      EmptySupportRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.idShadowView;
      ListShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // ClassCastException even when every child was found.
      return new FragmentExternalDrareRioBinding((LinearLayout) rootView, btnPre, btnUseIt,
          flowLayout, recyclerView, shadowView);
    }
    // getResourceName gives the full package:type/entry name; for example, with idBtnPre found and
    // idBtnUseIt absent, the message names the idBtnUseIt entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
