/*
 * Binds the text note layout's views: a FrameLayout root holding a scroll view, title and content
 * text views, and a shadow view. inflate creates the layout and delegates to bind, which looks up
 * the four children by id. bind either throws a NullPointerException naming the first absent id or
 * returns a binding with every field set.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.easymark.scroller.FastScrollScrollView;
import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentTextNoteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FastScrollScrollView scrollView;

  @NonNull
  public final AppCompatTextView contentView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ListShadowView shadowView;

  public FragmentTextNoteBinding(@NonNull FrameLayout rootView,
      @NonNull FastScrollScrollView scrollView, @NonNull AppCompatTextView contentView,
      @NonNull AppCompatTextView titleView, @NonNull ListShadowView shadowView) {
    // The constructor copies references only; the views are expected to have been resolved by
    // bind.
    this.root = rootView;
    this.scrollView = scrollView;
    this.contentView = contentView;
    this.titleView = titleView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTextNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; parent is used only to derive layout params, and attachment
    // is left to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_text_note, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextNoteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // Lookups run in the order fssv, tv_content, tv_title, v; if tv_title and v are both absent,
    // the message names tv_title, since breaking stops at the first failure.
    missingId: {
      id = R.id.fssv;
      FastScrollScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.v;
      ListShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so passing any other view type to bind throws
      // ClassCastException.
      return new FragmentTextNoteBinding((FrameLayout) rootView, scrollView, contentView, titleView,
          shadowView);
    }
    // Reports the failing view by resource name rather than by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
