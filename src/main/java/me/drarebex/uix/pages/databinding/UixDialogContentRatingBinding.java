/*
 * Gives typed access to the rating dialog content layout: a LinearLayout root holding a button, an
 * image, a RatingBar and a text view. inflate builds the tree from the layout resource and hands
 * its root to bind. bind looks up the four children in a fixed order and fails on the first one it
 * cannot find.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.text.NormalTextView;

import app.resources2.ResourceIds;

public final class UixDialogContentRatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NormalButton button;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final NormalTextView textView;

  /**
   * Stores the references as given, with no run-time null checks.
   */
  public UixDialogContentRatingBinding(@NonNull LinearLayout root, @NonNull NormalButton button,
      @NonNull AppCompatImageView imageView, @NonNull RatingBar ratingBar,
      @NonNull NormalTextView textView) {
    this.root = root;
    this.button = button;
    this.imageView = imageView;
    this.ratingBar = ratingBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixDialogContentRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixDialogContentRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; the parent only supplies layout
    // params, and attaching is done by addView below.
    View root = inflater.inflate(ResourceIds.DrawableResources.layoutDialogContentRating, parent, false);
    // With attachToParent true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixDialogContentRatingBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found. For
    // example, if the button and image exist but the rating bar does not, the message names
    // resIdRatingBar.
    missingId: {
      id = ResourceIds.GroupTwoIds.resIdRatingButton;
      // The result is cast to NormalButton on assignment, so a view of another class under this ID
      // throws ClassCastException.
      NormalButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdRatingImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdRatingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdRatingText;
      NormalTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UixDialogContentRatingBinding((LinearLayout) rootView, button, imageView, ratingBar,
          textView);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
