/*
 * Gives typed access to the views of the take-photo activity layout, so callers don't repeat ID
 * lookups. Both inflate overloads turn the layout resource into a view tree and pass its root to
 * bind. bind finds each required child by ID and then builds the instance through the constructor.
 * Every field is final and set once, so a binding stays tied to the one tree it was built from.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.icamera.CameraView;
import me.drarebex.uix.widget.layout.RatioFrameLayout;

import app.resources2.ResourceIds;

public final class UixActivityTakePhotoBinding implements ViewBinding {
  /**
   * The outermost view of the layout; bind sets it by casting the view it was given, so it is that
   * same object.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RatioFrameLayout ratioFrame;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final AppCompatImageView imageView6;

  @NonNull
  public final AppCompatImageView imageView7;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RatioFrameLayout bottomRatioFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView textView;

  public UixActivityTakePhotoBinding(@NonNull FrameLayout root, @NonNull CameraView cameraView,
      @NonNull FrameLayout frameLayout, @NonNull RatioFrameLayout ratioFrame,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatImageView imageView5, @NonNull AppCompatImageView imageView6,
      @NonNull AppCompatImageView imageView7, @NonNull LinearLayout linearLayout,
      @NonNull RatioFrameLayout bottomRatioFrame, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView textView) {
    this.root = root;
    this.cameraView = cameraView;
    this.frameLayout = frameLayout;
    this.ratioFrame = ratioFrame;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.linearLayout = linearLayout;
    this.bottomRatioFrame = bottomRatioFrame;
    this.toolbar = toolbar;
    this.textView = textView;
  }

  /**
   * Returns the FrameLayout given to the constructor, which after bind is the view bind was called
   * with.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and no attach, so the root view gets no layout params from a parent.
   */
  @NonNull
  public static UixActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params;
    // attaching, when asked for, is done by the addView below.
    View root = inflater.inflate(ResourceIds.DrawableResources.layoutActivityTakePhoto, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was added to the parent.
    return bind(root);
  }

  /**
   * Besides the missing-view NullPointerException, the final cast throws ClassCastException when
   * rootView is not a FrameLayout.
   */
  @NonNull
  public static UixActivityTakePhotoBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block ends early at the first lookup that returns null, and id is assigned
    // before each lookup, so after a break it still holds the failing ID. For example, if the
    // camera view and frame are found but the ratio frame is not, id equals
    // resIdTakePhotoRatioFrame when the block exits.
    missingId: {
      id = ResourceIds.GroupTwoIds.resIdCameraView;
      // findChildViewById searches below rootView and returns the match cast to the declared type.
      // A view with this ID but another class therefore fails with ClassCastException instead of
      // being reported as missing.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoRatioFrame;
      RatioFrameLayout ratioFrame = ViewBindings.findChildViewById(rootView, id);
      if (ratioFrame == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoImage1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoImage2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoImage3;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoImage4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoImage5;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoImage6;
      AppCompatImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoImage7;
      AppCompatImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTakePhotoLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdBottomRatioFrame;
      RatioFrameLayout bottomRatioFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomRatioFrame == null) {
        break missingId;
      }

      // The same toolbar ID constant is looked up by the about fragment binding.
      id = ResourceIds.GroupTwoIds.resIdToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdTextView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new UixActivityTakePhotoBinding((FrameLayout) rootView, cameraView, frameLayout,
          ratioFrame, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6,
          imageView7, linearLayout, bottomRatioFrame, toolbar, textView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
