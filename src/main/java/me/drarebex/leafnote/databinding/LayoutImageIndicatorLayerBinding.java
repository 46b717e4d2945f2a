/*
 * Wraps layout_image_indicator_layer, a FrameLayout that holds a PageIndicatorView from the com.rd
 * library with id piv. The inflate overloads inflate the layout and send the root to bind, which
 * finds piv and returns a holder with both views, or throws if piv is missing. Code that already
 * has the inflated view can call bind directly.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rd.PageIndicatorView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class LayoutImageIndicatorLayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  public LayoutImageIndicatorLayerBinding(@NonNull FrameLayout rootView,
      @NonNull PageIndicatorView piv) {
    this.rootView = rootView;
    this.pageIndicatorView = piv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageIndicatorLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageIndicatorLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only to build suitable layout params. The root is attached below
    // only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_indicator_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageIndicatorLayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // piv is the only required child, so a single lookup decides between returning a binding and
      // throwing.
      id = R.id.piv;
      PageIndicatorView piv = (PageIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (piv == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new LayoutImageIndicatorLayerBinding((FrameLayout) rootView, piv);
    }
    // Converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
