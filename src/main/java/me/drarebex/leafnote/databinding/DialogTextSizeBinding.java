/*
 * Binds the dialog_text_size layout: a LinearLayout root holding an AppCompatSeekBar and an
 * AppCompatTextView. inflate passes a null parent to inflate32. inflate32 inflates the layout
 * unattached, attaches it if asked, and passes the root to bind. bind resolves sk and then tv, and
 * throws a NullPointerException naming the first id it does not find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.leafnote.R;

public final class DialogTextSizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tv;

  @NonNull
  public final AppCompatSeekBar sk;

  /**
   * sk is taken before tv, following bind's lookup order.
   */
  public DialogTextSizeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatSeekBar sk,
      @NonNull AppCompatTextView tv) {
    this.rootView = rootView;
    this.sk = sk;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached binding, with no parent and no attaching.
    return inflate32(inflater, null, false);
  }

  @NonNull
  public static DialogTextSizeBinding inflate32(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself. The manual addView that follows needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextSizeBinding bind(@NonNull View rootView) {
    // id records the current lookup, so after a break the message names the view that was missing.
    int id;
    missingId: {
      id = R.id.sk;
      AppCompatSeekBar sk = ViewBindings.findChildViewById(rootView, id);
      if (sk == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogTextSizeBinding((LinearLayout) rootView, sk, tv);
    }
    // Reached only when sk or tv is missing. sk is checked first, so it is reported if both are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
