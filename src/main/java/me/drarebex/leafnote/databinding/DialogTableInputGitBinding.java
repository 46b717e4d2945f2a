/*
 * Binds a form layout whose root is a LinearLayout to typed fields: three ClearEditText inputs,
 * one PasswordEditText and a nested LinearLayout. inflate builds the view tree and always
 * delegates to bind, and bind resolves the five children by id in a fixed order. The first child
 * that is missing stops the lookup with a NullPointerException naming that id. Because of this, a
 * binding obtained through inflate or bind never carries a null field.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.ClearEditText;
import me.drarebex.uix.widget.text.PasswordEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogTableInputGitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ClearEditText etAccount;

  @NonNull
  public final ClearEditText etBranch;

  /**
   * The token input is the only PasswordEditText; the account, branch and url inputs are
   * ClearEditText.
   */
  @NonNull
  public final PasswordEditText etToken;

  @NonNull
  public final ClearEditText etUrl;

  /**
   * llAdvanced is a LinearLayout container inside the root, held separately from the text inputs.
   */
  @NonNull
  public final LinearLayout llAdvanced;

  public DialogTableInputGitBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etAccount,
      @NonNull ClearEditText etBranch, @NonNull PasswordEditText etToken, @NonNull ClearEditText etUrl,
      @NonNull LinearLayout llAdvanced) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etBranch = etBranch;
    this.etToken = etToken;
    this.etUrl = etUrl;
    this.llAdvanced = llAdvanced;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTableInputGitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableInputGitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards so that bind gets the layout root
    // itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ʼﹳ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableInputGitBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookups run in declaration order: account, branch, token, url, then llAdvanced. A break
    // leaves id set to the child that was not found, so only the first missing view is reported
    // even if several are absent.
    missingId: {
      id = R.id.ˋﾞ;
      ClearEditText etAccount = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.ˎʾ;
      ClearEditText etBranch = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (etBranch == null) {
        break missingId;
      }

      id = R.id.ˎᵎ;
      PasswordEditText etToken = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (etToken == null) {
        break missingId;
      }

      id = R.id.ˎᵢ;
      ClearEditText etUrl = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.ᵔʼ;
      LinearLayout llAdvanced = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAdvanced == null) {
        break missingId;
      }

      // This point is reached only when all five lookups returned views. The cast assumes the
      // layout root is a LinearLayout.
      return new DialogTableInputGitBinding((LinearLayout) rootView, etAccount, etBranch, etToken,
          etUrl, llAdvanced);
    }
    // The numeric id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
