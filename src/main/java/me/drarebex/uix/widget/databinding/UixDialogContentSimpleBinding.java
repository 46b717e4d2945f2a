/*
 * Wraps the dialogContentSimple layout: a ConstraintLayout root holding a
 * StateAwareNestedScrollView, a NormalTextView, and a ListShadowView found under the shadowLine
 * ID. The inflate overloads inflate the layout and always delegate to bind. bind resolves the
 * three children in order and either returns a fully set instance or throws naming the first ID it
 * could not find.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.drarebex.uix.widget.layout.StateAwareNestedScrollView;
import me.drarebex.uix.widget.rv.ListShadowView;
import me.drarebex.uix.widget.text.NormalTextView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogContentSimpleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final StateAwareNestedScrollView scrollView;

  @NonNull
  public final NormalTextView textView;

  /**
   * Holds the child with ID shadowLine; nothing is looked up under a shadowView ID.
   */
  @NonNull
  public final ListShadowView shadowView;

  public UixDialogContentSimpleBinding(@NonNull ConstraintLayout root,
      @NonNull StateAwareNestedScrollView scrollView, @NonNull NormalTextView textView,
      @NonNull ListShadowView shadowView) {
    this.root = root;
    this.scrollView = scrollView;
    this.textView = textView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixDialogContentSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the other overload with no parent, so no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogContentSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create matching layout params without
    // attaching. addView then attaches the root, so a null parent with attachToParent true throws.
    View root = inflater.inflate(ResourceIds.LayoutIds.dialogContentSimple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogContentSimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.ViewIds.scrollView;
      StateAwareNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Found by ID anywhere below the root, whether or not it sits inside the scroll view.
      id = ResourceIds.ViewIds.textView;
      NormalTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.shadowLine;
      // The result is cast to ListShadowView on assignment, so a view of another class under
      // shadowLine throws ClassCastException.
      ListShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new UixDialogContentSimpleBinding((ConstraintLayout) rootView, scrollView, textView,
          shadowView);
    }
    // id still holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
