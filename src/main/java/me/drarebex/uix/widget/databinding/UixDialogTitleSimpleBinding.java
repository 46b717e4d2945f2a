/*
 * Binds the simple dialog title layout, whose root is itself a NormalTextView, so rootView and
 * text hold the same view object. inflate builds the layout and hands its root to bind, which does
 * no child lookup, only a null check and a cast.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.drarebex.uix.widget.text.NormalTextView;

import res.R;

public final class UixDialogTitleSimpleBinding implements ViewBinding {
  @NonNull
  public final NormalTextView rootView;

  @NonNull
  public final NormalTextView text;

  public UixDialogTitleSimpleBinding(@NonNull NormalTextView rootView,
      @NonNull NormalTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public NormalTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UixDialogTitleSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogTitleSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and false keeps the return value the text view
    // itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.uix_dialog_title_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogTitleSimpleBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null argument is rejected here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the text view. Passing a view of another type
    // throws ClassCastException.
    NormalTextView text = (NormalTextView) rootView;
    return new UixDialogTitleSimpleBinding((NormalTextView) rootView, text);
  }
}
