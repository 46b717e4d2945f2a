/*
 * Wraps a layout whose root is a LinearLayout and keeps typed references to its PageIndicatorView
 * and ViewPager2 children. The two inflate overloads build the view tree and always pass it to
 * bind. Callers that already have the view can call bind directly. bind finds each child by id and
 * throws before construction if any is absent, so a binding returned by inflate or bind has no
 * null fields.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogCloudServerChooserContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PageIndicatorView ipi;

  @NonNull
  public final ViewPager2 vp;

  public DialogCloudServerChooserContentBinding(@NonNull LinearLayout rootView,
      @NonNull PageIndicatorView ipi, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.ipi = ipi;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudServerChooserContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudServerChooserContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false and adds the view by hand, so bind always receives the layout's own
    // root and not the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.ʻﹶ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudServerChooserContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this block past the return, and id still holds the id that
    // failed. For example, if ipi is found but vp is not, id is R.id.L7 when the message is built.
    missingId: {
      id = R.id.ـˑ;
      PageIndicatorView ipi = (PageIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (ipi == null) {
        break missingId;
      }

      id = R.id.L7;
      ViewPager2 vp = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogCloudServerChooserContentBinding((LinearLayout) rootView, ipi, vp);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
