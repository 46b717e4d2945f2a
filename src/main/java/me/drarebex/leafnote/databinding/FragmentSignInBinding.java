/*
 * Gives typed access to the sign-in layout's views: a LinearLayout root plus eight required
 * children, including two PasswordEditText fields bound from separate ids. The inflate overloads
 * create the layout and hand its root to bind, which resolves every child by id before building
 * the binding. If any child is missing, bind throws instead of returning a partly filled object,
 * so every field of a returned binding holds a view.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.LoadingButton;
import me.drarebex.uix.widget.text.ClearEditText;
import me.drarebex.uix.widget.text.CountdownView;
import me.drarebex.uix.widget.text.PasswordEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LoadingButton registerButton;

  @NonNull
  public final ClearEditText accountInput;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final PasswordEditText passwordInput;

  @NonNull
  public final PasswordEditText passwordAgainInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CountdownView counterView;

  @NonNull
  public final AppCompatTextView loginView;

  /**
   * Assigns the references as given and performs no lookup or null check itself; bind supplies
   * views it has already verified.
   */
  public FragmentSignInBinding(@NonNull LinearLayout rootView, @NonNull LoadingButton registerButton,
      @NonNull ClearEditText accountInput, @NonNull AppCompatEditText codeInput,
      @NonNull PasswordEditText passwordInput, @NonNull PasswordEditText passwordAgainInput,
      @NonNull Toolbar toolbar, @NonNull CountdownView counterView,
      @NonNull AppCompatTextView loginView) {
    this.root = rootView;
    this.registerButton = registerButton;
    this.accountInput = accountInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.passwordAgainInput = passwordAgainInput;
    this.toolbar = toolbar;
    this.counterView = counterView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when given, only shapes the root's layout params,
    // and the attach step is done separately below.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it at the failing id. Lookups run from
    // btn_register to tv_login, so if et_code and tv_counter are both missing, only et_code is
    // reported.
    missingId: {
      id = R.id.btn_register;
      LoadingButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.et_account;
      ClearEditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      PasswordEditText passwordAgainInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      CountdownView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.tv_login;
      AppCompatTextView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      // Runs only when every lookup found its view; the cast requires the layout's top element to
      // be a LinearLayout, or a ClassCastException is thrown.
      return new FragmentSignInBinding((LinearLayout) rootView, registerButton, accountInput,
          codeInput, passwordInput, passwordAgainInput, toolbar, counterView, loginView);
    }
    // The resource name turns the raw integer id into something readable in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
