/*
 * Wraps the dialogContentInfo layout: a LinearLayout root holding two NormalButtons, an
 * AppCompatImageView, a LottieAnimationView, and title and message NormalTextViews. The inflate
 * overloads inflate the layout and then hand the root to bind. bind finds the six children by ID
 * in a fixed order and stops at the first one that is null. The container field is never looked
 * up; bind assigns it the root itself, so container and root always refer to the same object.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.text.NormalTextView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogContentInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NormalButton primaryButton;

  @NonNull
  public final NormalButton secondButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Same object as root; bind takes it from rootView rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NormalTextView titleView;

  @NonNull
  public final NormalTextView messageView;

  public UixDialogContentInfoBinding(@NonNull LinearLayout root,
      @NonNull NormalButton primaryButton, @NonNull NormalButton secondButton,
      @NonNull AppCompatImageView imageView, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout container, @NonNull NormalTextView titleView,
      @NonNull NormalTextView messageView) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.animationView = animationView;
    this.container = container;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixDialogContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The root then gets no layout params built for
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root's layout params for that
    // parent without adding it. The manual addView then attaches it, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.LayoutIds.dialogContentInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogContentInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The checks stop at the first missing child, so with several absent the first one in this
    // order is reported. For example, if both secondButton and titleView are missing, the message
    // names secondButton.
    missingId: {
      id = ResourceIds.ViewIds.primaryButton;
      NormalButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.secondButton;
      NormalButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The container is not looked up because findChildViewById searches only below rootView. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.ViewIds.titleView;
      NormalTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.messageView;
      NormalTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new UixDialogContentInfoBinding((LinearLayout) rootView, primaryButton, secondButton,
          imageView, animationView, container, titleView, messageView);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
