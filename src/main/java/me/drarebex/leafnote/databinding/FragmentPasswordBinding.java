/*
 * Binds the fragment_password layout: a confirm button, two password fields and a toolbar under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind looks up the four
 * children in a fixed order and throws on the first one missing. The two password fields are
 * separate views with distinct ids, so any comparison of their contents is left to the caller.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.LoadingButton;
import me.drarebex.uix.widget.text.PasswordEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingButton confirmButton;

  @NonNull
  public final PasswordEditText passwordEdit;

  @NonNull
  public final PasswordEditText passwordAgainEdit;

  @NonNull
  public final Toolbar toolbar;

  public FragmentPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnConfirm, @NonNull PasswordEditText etPassword,
      @NonNull PasswordEditText etPasswordAgain, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmButton = btnConfirm;
    this.passwordEdit = etPassword;
    this.passwordAgainEdit = etPasswordAgain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. Attachment is
    // done by hand below, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The order is btn_confirm, et_password, et_password_again, then toolbar. For example, if only
    // et_password_again is absent, id equals R.id.et_password_again at the break and the toolbar
    // is never searched.
    missingId: {
      id = R.id.btn_confirm;
      LoadingButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      // Both password fields share the PasswordEditText type. Only the id tells them apart, so
      // swapping the ids in the layout would silently swap these fields.
      PasswordEditText passwordAgainEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only once every lookup succeeded. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new FragmentPasswordBinding((LinearLayout) rootView, confirmButton, passwordEdit,
          passwordAgainEdit, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
