/*
 * Binds the lyric tips item layout, whose root is an AppCompatTextView, exposing it both as
 * rootView and as tips. inflate builds the layout from R.layout.uix_item_lyric_tips and then calls
 * bind. bind only checks for null and casts, since there are no children to resolve.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import res.R;

public final class UixItemLyricTipsBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tips;

  public UixItemLyricTipsBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tips) {
    this.rootView = rootView;
    this.tips = tips;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UixItemLyricTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixItemLyricTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root fitting layout params but keeps it unattached,
    // so the returned view is the text view. The optional addView afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.uix_item_lyric_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixItemLyricTipsBinding bind(@NonNull View rootView) {
    // Explicit check, since the non-null annotation is not enforced when the method runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so no lookup happens. A non-text root throws
    // ClassCastException.
    AppCompatTextView tips = (AppCompatTextView) rootView;
    return new UixItemLyricTipsBinding((AppCompatTextView) rootView, tips);
  }
}
