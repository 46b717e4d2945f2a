/*
 * Gives typed access to the loading-button layout's root, progress bar and text view. Both inflate
 * paths end in bind, which also accepts an already inflated root, checks that each required child
 * exists, and builds an immutable holder whose root must be a LinearLayout.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixLoadingButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Same object as rootLayout: bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  public UixLoadingButtonBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixLoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static UixLoadingButtonBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException instead of the missing-view error.
    LinearLayout rootLayout = (LinearLayout) rootView;
    int id;
    // A failed lookup breaks out of this block with id still naming the view it sought, so the
    // message below reports that view.
    missingId: {
      id = ResourceIds.ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new UixLoadingButtonBinding(rootLayout, rootLayout, progressBar, textView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static UixLoadingButtonBinding inflateView(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
    // attachToRoot is false so the parent only supplies LayoutParams; attaching, if requested,
    // happens via addView before bind.
    View root = inflater.inflate(ResourceIds.LayoutIds.loadingButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
