/*
 * Binds the dialog_table_input layout: a LinearLayout root with two ClearEditText children.
 * inflate passes a null parent to inflate29. inflate29 inflates the layout unattached, optionally
 * adds it to the parent, and returns bind's result. bind resolves et_bottom before et_top and
 * fails fast on the first one it cannot find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.ClearEditText;

public final class DialogTableInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ClearEditText etBottom;

  @NonNull
  public final ClearEditText etTop;

  /**
   * Note that etBottom comes before etTop, both here and in bind.
   */
  public DialogTableInputBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etBottom,
      @NonNull ClearEditText etTop) {
    this.rootView = rootView;
    this.etBottom = etBottom;
    this.etTop = etTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTableInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding, with no parent and no attaching.
    return inflate29(inflater, null, false);
  }

  @NonNull
  public static DialogTableInputBinding inflate29(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the root itself. addView is then done by hand, so a parent must
    // be supplied whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_table_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableInputBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the exception below reports the exact missing child.
    int id;
    missingId: {
      id = R.id.et_bottom;
      ClearEditText etBottom = ViewBindings.findChildViewById(rootView, id);
      if (etBottom == null) {
        break missingId;
      }

      id = R.id.et_top;
      ClearEditText etTop = ViewBindings.findChildViewById(rootView, id);
      if (etTop == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which is the root type this layout is expected to have.
      return new DialogTableInputBinding((LinearLayout) rootView, etBottom, etTop);
    }
    // Reached only when a lookup returns null. If both children are missing, only et_bottom is
    // reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
