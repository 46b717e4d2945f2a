/*
 * Gives the login screen typed access to its layout: the login button, the account and password
 * fields, the toolbar and three text links. The inflate overloads create the fragment_login tree
 * and delegate to bind. bind looks up the seven children in a fixed order and fails fast on the
 * first one absent from the layout. The resulting object only holds references and is built once,
 * so the same view instances are read for the life of that view tree.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.LoadingButton;
import me.drarebex.uix.widget.text.ClearEditText;
import me.drarebex.uix.widget.text.PasswordEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingButton loginButton;

  @NonNull
  public final ClearEditText accountEdit;

  @NonNull
  public final PasswordEditText passwordEdit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView forgetText;

  @NonNull
  public final AppCompatTextView helpText;

  @NonNull
  public final AppCompatTextView registerText;

  public FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull LoadingButton btnLogin,
      @NonNull ClearEditText etAccount, @NonNull PasswordEditText etPassword,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvForget,
      @NonNull AppCompatTextView tvHelp, @NonNull AppCompatTextView tvRegister) {
    this.rootView = rootView;
    this.loginButton = btnLogin;
    this.accountEdit = etAccount;
    this.passwordEdit = etPassword;
    this.toolbar = toolbar;
    this.forgetText = tvForget;
    this.helpText = tvHelp;
    this.registerText = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated layout root, not the parent, so bind
    // receives the view it expects. The parent is used only for layout params until the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that
    // failed. For example, if btn_login and et_account resolve but et_password does not, the block
    // exits with id equal to R.id.et_password and no later lookups run. Only that one missing id
    // is reported even when several are absent.
    missingId: {
      id = R.id.btn_login;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class fails with ClassCastException rather than returning null.
      LoadingButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.et_account;
      ClearEditText accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      AppCompatTextView forgetText = ViewBindings.findChildViewById(rootView, id);
      if (forgetText == null) {
        break missingId;
      }

      id = R.id.tv_help;
      AppCompatTextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.tv_register;
      AppCompatTextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, and only after all seven children were found.
      return new FragmentLoginBinding((LinearLayout) rootView, loginButton, accountEdit,
          passwordEdit, toolbar, forgetText, helpText, registerText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
