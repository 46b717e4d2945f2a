/*
 * Wraps the dialog_onedrive_connected layout, exposing two buttons and a text view as typed
 * fields. inflate produces the view tree and delegates to bind. bind looks up btn_change_root,
 * btn_out and tv_root in that order. It then either builds the binding around the LinearLayout
 * root or throws a NullPointerException with the resource name of the first id not found.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogOnedriveConnectedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button changeRootButton;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final AppCompatTextView rootText;

  /**
   * btnOut becomes logoutButton and tvRoot becomes rootText. Both buttons share one type, so
   * swapping them in bind's call would still compile and would silently exchange the fields.
   */
  public DialogOnedriveConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangeRoot, @NonNull Button btnOut, @NonNull AppCompatTextView tvRoot) {
    this.rootView = rootView;
    this.changeRootButton = btnChangeRoot;
    this.logoutButton = btnOut;
    this.rootText = tvRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnedriveConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached; the caller adds the returned root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnedriveConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is set, the root is added by hand below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_onedrive_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnedriveConnectedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_change_root;
      Button btnChangeRoot = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRoot == null) {
        break missingId;
      }

      id = R.id.btn_out;
      Button btnOut = ViewBindings.findChildViewById(rootView, id);
      if (btnOut == null) {
        break missingId;
      }

      id = R.id.tv_root;
      AppCompatTextView tvRoot = ViewBindings.findChildViewById(rootView, id);
      if (tvRoot == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogOnedriveConnectedBinding((LinearLayout) rootView, btnChangeRoot, btnOut,
          tvRoot);
    }
    // For example, if btn_out is missing, tv_root is never looked up, and the message carries
    // btn_out's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
