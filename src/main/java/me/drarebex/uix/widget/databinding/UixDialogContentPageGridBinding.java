/*
 * Wraps the dialogContentPageGrid layout: a FrameLayout root holding an ImagePageIndicator and a
 * ViewPager2. The inflate overloads inflate the layout and pass it to bind. bind finds
 * pageIndicator and then viewPager by ID, and throws naming the first one absent.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import me.drarebex.uix.widget.pager.indicator.ImagePageIndicator;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogContentPageGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImagePageIndicator pageIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  public UixDialogContentPageGridBinding(@NonNull FrameLayout root,
      @NonNull ImagePageIndicator pageIndicator, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixDialogContentPageGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the other overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogContentPageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. With attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(ResourceIds.LayoutIds.dialogContentPageGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogContentPageGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // When both views are missing, the message reports pageIndicator because it is checked first.
    missingId: {
      id = ResourceIds.ViewIds.pageIndicator;
      ImagePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new UixDialogContentPageGridBinding((FrameLayout) rootView, pageIndicator, viewPager);
    }
    // id holds the failing ID, and getResourceName turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
