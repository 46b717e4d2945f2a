/*
 * Binds the fragment_md_note layout, exposing its FrameLayout root plus the EasyMarkViewer and a
 * ListShadowView as final fields. The inflate overloads create the tree, and bind checks both
 * children by id, throwing with the resource name of the first one missing.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drarebex.easymark.EasyMarkViewer;
import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentMdNoteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EasyMarkViewer emv;

  @NonNull
  public final ListShadowView v;

  public FragmentMdNoteBinding(@NonNull FrameLayout rootView,
      @NonNull EasyMarkViewer emv, @NonNull ListShadowView v) {
    this.rootView = rootView;
    this.emv = emv;
    this.v = v;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMdNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMdNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root comes back for bind. Attaching happens
    // afterwards with addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_md_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMdNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.emv is checked before R.id.v, so if both are missing the error reports emv.
      id = R.id.emv;
      EasyMarkViewer markdownViewer = ViewBindings.findChildViewById(rootView, id);
      if (markdownViewer == null) {
        break missingId;
      }

      id = R.id.v;
      ListShadowView shadowListView = ViewBindings.findChildViewById(rootView, id);
      if (shadowListView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast requires the layout root to be a
      // FrameLayout.
      return new FragmentMdNoteBinding((FrameLayout) rootView, markdownViewer, shadowListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
