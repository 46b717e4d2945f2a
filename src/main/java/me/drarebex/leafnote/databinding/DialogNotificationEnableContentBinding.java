/*
 * Gives typed references to the views of the dialog_notification_enable_content layout, so callers
 * need no id lookups of their own. Either inflate overload creates the view tree and passes its
 * root to bind. bind finds the four child views by id, in a fixed order. If one is missing it
 * throws with that id's name; otherwise it builds the binding around the LinearLayout root. The
 * fields are final and set once in the constructor, so a binding stays tied to one view tree.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.NormalButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogNotificationEnableContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalButton enableButton;

  @NonNull
  public final AppCompatTextView syncNowText;

  @NonNull
  public final AppCompatCheckBox notifyCheckBox;

  @NonNull
  public final AppCompatTextView tipText;

  /**
   * Stores the views exactly as given and checks nothing, so callers must pass views that are
   * present, as bind does after its lookups.
   */
  public DialogNotificationEnableContentBinding(@NonNull LinearLayout rootView,
      @NonNull NormalButton btnEnable, @NonNull AppCompatTextView btnSyncNow,
      @NonNull AppCompatCheckBox cb, @NonNull AppCompatTextView tv) {
    this.rootView = rootView;
    this.enableButton = btnEnable;
    this.syncNowText = btnSyncNow;
    this.notifyCheckBox = cb;
    this.tipText = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationEnableContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationEnableContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets parent supply layout params
    // while the call still returns the inflated root (not parent), which bind needs;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_notification_enable_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationEnableContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_enable;
      NormalButton btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.btn_sync_now;
      AppCompatTextView btnSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncNow == null) {
        break missingId;
      }

      id = R.id.cb;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogNotificationEnableContentBinding((LinearLayout) rootView, btnEnable,
          btnSyncNow, cb, tv);
    }
    // getResourceName turns the int id into its package:type/name form. For example, if both cb
    // and tv are absent, the message names cb, because cb is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
