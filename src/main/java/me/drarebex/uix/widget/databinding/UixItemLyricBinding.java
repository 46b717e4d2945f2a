/*
 * Binds the lyric item layout, whose root view is a LyricLineView, so rootView and lyric are the
 * same object. inflate creates the layout from R.layout.uix_item_lyric and passes its root to
 * bind. bind performs no child lookup; it only checks for null and casts the root.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.drarebex.uix.widget.lyric.LyricLineView;

import res.R;

public final class UixItemLyricBinding implements ViewBinding {
  @NonNull
  public final LyricLineView rootView;

  @NonNull
  public final LyricLineView lyric;

  public UixItemLyricBinding(@NonNull LyricLineView rootView, @NonNull LyricLineView lyric) {
    this.rootView = rootView;
    this.lyric = lyric;
  }

  @Override
  @NonNull
  public LyricLineView getRoot() {
    return rootView;
  }

  @NonNull
  public static UixItemLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixItemLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params, and attaching happens separately below.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.uix_item_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixItemLyricBinding bind(@NonNull View rootView) {
    // A null view fails here with the parameter name, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is the LyricLineView, so the root itself is cast. Any other view type
    // throws ClassCastException.
    LyricLineView lyric = (LyricLineView) rootView;
    return new UixItemLyricBinding((LyricLineView) rootView, lyric);
  }
}
