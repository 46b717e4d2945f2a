/*
 * Holds the single root View of the bottom padding item layout, which exposes no child views. As a
 * result, bind needs no id lookups or casts and accepts a View of any type. inflate builds the
 * layout, optionally adds it to a parent, and then binds the returned root.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.R;

public final class UixItemBottomPaddingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public UixItemBottomPaddingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UixItemBottomPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixItemBottomPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while still returning the root. addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.uix_item_bottom_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixItemBottomPaddingBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because the annotation alone does not stop a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UixItemBottomPaddingBinding(rootView);
  }
}
