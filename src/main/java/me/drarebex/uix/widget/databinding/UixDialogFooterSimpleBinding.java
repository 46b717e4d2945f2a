/*
 * Wraps the dialogFooterSimple layout: a LinearLayout root holding three NormalTextViews and three
 * plain divider views. Both inflate overloads end in bind. bind resolves the six children by ID in
 * a fixed order, stops at the first null, and otherwise passes them all to the constructor. Each
 * instance therefore has every child set.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.uix.widget.text.NormalTextView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogFooterSimpleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Looked up under the divider ID, separate from firstDivider and secondDivider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final NormalTextView firstTextView;

  @NonNull
  public final NormalTextView secondTextView;

  @NonNull
  public final NormalTextView thirdTextView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * The constructor does no checking of its own; the non-null guarantee comes from bind, which
   * builds an instance only after every lookup succeeds.
   */
  public UixDialogFooterSimpleBinding(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull NormalTextView firstTextView, @NonNull NormalTextView secondTextView,
      @NonNull NormalTextView thirdTextView, @NonNull View firstDivider,
      @NonNull View secondDivider) {
    this.root = root;
    this.divider = divider;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixDialogFooterSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the other overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogFooterSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it. Attaching is done by
    // addView, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(ResourceIds.LayoutIds.dialogFooterSimple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogFooterSimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The order of checks decides what is reported. For example, if both firstTextView and
    // secondDivider are missing, the message names firstTextView.
    missingId: {
      id = ResourceIds.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.firstTextView;
      NormalTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.secondTextView;
      NormalTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.thirdTextView;
      NormalTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new UixDialogFooterSimpleBinding((LinearLayout) rootView, divider, firstTextView,
          secondTextView, thirdTextView, firstDivider, secondDivider);
    }
    // Reached only through a break. id is the failing ID, and getResourceName expands it to its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
