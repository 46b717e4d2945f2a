/*
 * Wraps the dialogContentEditSimple layout in a holder with typed fields for its LinearLayout root
 * and four children: a ClearEditText, a TextView, a NormalTextView, and a plain View looked up
 * under the shadowLine ID. Both inflate overloads end in bind, and bind can also be called
 * directly on a tree that is already inflated. bind sets every field or throws, so an instance
 * never has a missing child.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drarebex.uix.widget.text.ClearEditText;
import me.drarebex.uix.widget.text.NormalTextView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogContentEditSimpleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ClearEditText clearEditText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final NormalTextView normalTextView;

  /**
   * Holds the child whose ID is shadowLine; no lookup uses an ID named view.
   */
  @NonNull
  public final View view;

  public UixDialogContentEditSimpleBinding(@NonNull LinearLayout root,
      @NonNull ClearEditText clearEditText, @NonNull TextView textView,
      @NonNull NormalTextView normalTextView, @NonNull View view) {
    this.root = root;
    this.clearEditText = clearEditText;
    this.textView = textView;
    this.normalTextView = normalTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixDialogContentEditSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogContentEditSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below, so with attachToParent true a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(ResourceIds.LayoutIds.dialogContentEditSimple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogContentEditSimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.ViewIds.clearEditText;
      ClearEditText clearEditText = ViewBindings.findChildViewById(rootView, id);
      if (clearEditText == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.normalTextView;
      NormalTextView normalTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalTextView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.shadowLine;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new UixDialogContentEditSimpleBinding((LinearLayout) rootView, clearEditText,
          textView, normalTextView, view);
    }
    // This line is reached only through a break, so id still holds the first ID whose lookup
    // returned null. getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
