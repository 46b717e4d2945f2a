/*
 * Binds the dialog_web_clip_progress layout: a LinearLayout root with a LottieAnimationView and
 * two AppCompatTextView children. One of those text views is held as btnAbort, typed as a text
 * view rather than a button. Both factories are named inflate. The one-argument version forwards
 * to the three-argument version, which inflates the layout unattached, optionally attaches it, and
 * calls bind. bind checks btn_abort, lav and tv_state in that order and throws on the first
 * missing id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import me.drarebex.leafnote.R;

public final class DialogWebClipProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final LottieAnimationView lav;

  /**
   * btnAbort is typed as AppCompatTextView, so the view with id btn_abort only has to be a text
   * view.
   */
  @NonNull
  public final AppCompatTextView btnAbort;

  /**
   * The parameters follow bind's order (btnAbort, lav, tvState), which is the reverse of the order
   * in which the fields are declared.
   */
  public DialogWebClipProgressBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnAbort,
      @NonNull LottieAnimationView lav, @NonNull AppCompatTextView tvState) {
    this.rootView = rootView;
    this.btnAbort = btnAbort;
    this.lav = lav;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebClipProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // The three arguments select the overload below, so this is not a self-call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebClipProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the root itself is returned. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_web_clip_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebClipProgressBinding bind(@NonNull View rootView) {
    // After a break, id holds the id of the child that was not found.
    int id;
    missingId: {
      id = R.id.btn_abort;
      AppCompatTextView btnAbort = ViewBindings.findChildViewById(rootView, id);
      if (btnAbort == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView lav = ViewBindings.findChildViewById(rootView, id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all three children resolve. The root is cast to LinearLayout.
      return new DialogWebClipProgressBinding((LinearLayout) rootView, btnAbort, lav, tvState);
    }
    // getResourceName expands the failing id into its full package:type/name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
