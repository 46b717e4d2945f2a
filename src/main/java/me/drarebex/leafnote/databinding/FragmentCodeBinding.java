/*
 * Holds the views of the fragment_code layout: a LinearLayout root with a LoadingButton, a
 * ClearEditText for the account, an edit field for the code, a Toolbar and a CountdownView.
 * Callers get an instance from inflate or bind; inflate always ends in bind with the newly
 * inflated root. bind checks five ids in order and returns a binding only when every one resolves.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.LoadingButton;
import me.drarebex.uix.widget.text.ClearEditText;
import me.drarebex.uix.widget.text.CountdownView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentCodeBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LoadingButton nextButton;

  @NonNull
  public final ClearEditText accountInput;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CountdownView counterView;

  /**
   * Assigns the views without validation; a binding made through bind always has the views of a
   * single layout.
   */
  public FragmentCodeBinding(@NonNull LinearLayout rootView, @NonNull LoadingButton btnNext,
      @NonNull ClearEditText etAccount, @NonNull AppCompatEditText etCode, @NonNull Toolbar toolbar,
      @NonNull CountdownView tvCounter) {
    this.root = rootView;
    this.nextButton = btnNext;
    this.accountInput = etAccount;
    this.codeInput = etCode;
    this.toolbar = toolbar;
    this.counterView = tvCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lookup order is btnNext, etAccount, etCode, toolbar, tvCounter. The toolbar id must resolve to
   * androidx.appcompat Toolbar, and the root must be a LinearLayout for the final cast.
   */
  @NonNull
  public static FragmentCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnNext;
      LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etAccount;
      ClearEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etCode;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      CountdownView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      return new FragmentCodeBinding((LinearLayout) rootView, btnNext, etAccount, etCode, toolbar,
          tvCounter);
    }
    // id was left at the lookup that broke out of the block; for example, with btnNext present and
    // etAccount absent, the message ends in etAccount's resource name in the form
    // package:id/etAccount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and the parent only provides layout params; the root then
    // goes to bind in every case.
    View root = inflater.inflate(R.layout.fragment_code, parent, false);
    // Attaching with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
