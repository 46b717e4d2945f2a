/*
 * Gives typed access to the crash home fragment layout: two buttons, an image and three text views
 * under a LinearLayout root. The inflate overloads build the tree from the layout resource and
 * pass its root to bind. bind looks up the six children in a fixed order, and the first one
 * missing stops it with an exception naming that ID.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.text.NormalTextView;

import app.resources2.ResourceIds;

public final class UixFragmentCrashHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * firstButton and secondButton are told apart only by their IDs, so code that attaches actions
   * must use the matching field.
   */
  @NonNull
  public final NormalButton firstButton;

  @NonNull
  public final NormalButton secondButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final NormalTextView titleText;

  /**
   * Unlike the title and footer, this is a plain AppCompatTextView, and bind casts the found view
   * to that type.
   */
  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final NormalTextView footerText;

  /**
   * Assigns the references with no run-time null checks.
   */
  public UixFragmentCrashHomeBinding(@NonNull LinearLayout root,
      @NonNull NormalButton firstButton, @NonNull NormalButton secondButton,
      @NonNull AppCompatImageView imageView, @NonNull NormalTextView titleText,
      @NonNull AppCompatTextView messageText, @NonNull NormalTextView footerText) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixFragmentCrashHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixFragmentCrashHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the parent only provides layout params;
    // the view is attached below if asked.
    View root = inflater.inflate(ResourceIds.DrawableResources.layoutFragmentCrashHome, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixFragmentCrashHomeBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first view not found. For
    // example, if both buttons exist but the image does not, the message names
    // resIdCrashHomeImage.
    missingId: {
      id = ResourceIds.GroupTwoIds.resIdCrashHomeFirstButton;
      // The lookup result is cast on assignment, so a view with this ID but another class throws
      // ClassCastException instead of being reported missing.
      NormalButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdCrashHomeSecondButton;
      NormalButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdCrashHomeImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTitleText;
      NormalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdMessageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdFooterText;
      NormalTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a LinearLayout.
      return new UixFragmentCrashHomeBinding((LinearLayout) rootView, firstButton, secondButton,
          imageView, titleText, messageText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
