/*
 * Binds the dialog_premium_required_content layout, exposing a FrameLayout, an image view and a
 * text view under a LinearLayout root. inflate builds the view tree and hands its root to bind.
 * bind looks up btn_become, iv_close and tv_content in order. It creates the binding when all
 * three are present; otherwise it throws with the resource name of the first missing id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogPremiumRequiredContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout becomeContainer;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * The view passed as btnBecome is typed as a FrameLayout and kept in becomeContainer.
   */
  public DialogPremiumRequiredContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnBecome, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.becomeContainer = btnBecome;
    this.closeIcon = ivClose;
    this.contentText = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumRequiredContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumRequiredContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-derived layout params while returning
    // the root itself; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_premium_required_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumRequiredContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_become;
      // The generic lookup casts to FrameLayout on assignment, so a view with this id but of
      // another type throws ClassCastException rather than the missing-view error.
      FrameLayout btnBecome = ViewBindings.findChildViewById(rootView, id);
      if (btnBecome == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogPremiumRequiredContentBinding((LinearLayout) rootView, btnBecome, ivClose,
          tvContent);
    }
    // For example, with only tv_content absent, the first two lookups succeed and the message
    // names tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
