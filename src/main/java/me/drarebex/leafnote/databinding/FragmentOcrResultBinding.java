/*
 * Binds the fragment_ocr_result layout, giving typed access to a copy button and an editable text
 * field under a LinearLayout root. The inflate overloads create the tree and delegate to bind.
 * bind verifies both children by id and throws, naming the missing id, if either is absent.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.NormalButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentOcrResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalButton copyButton;

  @NonNull
  public final AppCompatEditText textEdit;

  public FragmentOcrResultBinding(@NonNull LinearLayout rootView, @NonNull NormalButton btnCopy,
      @NonNull AppCompatEditText et) {
    this.rootView = rootView;
    this.copyButton = btnCopy;
    this.textEdit = et;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcrResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOcrResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind. The manual addView then needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ocr_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcrResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_copy is checked first. If it and et are both missing, id still holds R.id.btn_copy at
      // the break, so only that name appears in the message.
      id = R.id.btn_copy;
      NormalButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.et;
      AppCompatEditText textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout, or it throws
      // ClassCastException.
      return new FragmentOcrResultBinding((LinearLayout) rootView, copyButton, textEdit);
    }
    // Translates the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
