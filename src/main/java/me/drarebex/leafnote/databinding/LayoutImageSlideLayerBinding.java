/*
 * Wraps layout_image_slide_layer, a FrameLayout overlay holding an ImageTimeSwitcher, more and
 * play images, and comment and time text views. Callers inflate through either overload or bind an
 * existing view. Both routes go through bind, which resolves the five children by id in a fixed
 * order and either builds the holder or throws naming the first missing one.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.pages.image.ImageTimeSwitcher;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class LayoutImageSlideLayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageTimeSwitcher timeSwitcher;

  @NonNull
  public final AppCompatTextView commentView;
  @NonNull
  public final AppCompatTextView timeView;

  @NonNull
  public final AppCompatImageView moreView;
  @NonNull
  public final AppCompatImageView playView;
  /**
   * The arguments arrive in bind's lookup order (its, iv_more, iv_play, tv_comment, tv_time), and
   * each is stored in the matching field without checks.
   */
  public LayoutImageSlideLayerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageTimeSwitcher its, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatTextView tvComment,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.timeSwitcher = its;
    this.moreView = ivMore;
    this.playView = ivPlay;
    this.commentView = tvComment;
    this.timeView = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageSlideLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageSlideLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, and it is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_slide_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageSlideLayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so that, on a break, the thrown message names the view
      // that failed. If only tv_comment and tv_time are absent, the message names tv_comment,
      // because it is checked first.
      id = R.id.its;
      ImageTimeSwitcher its = (ImageTimeSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (its == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException after all
      // five lookups have succeeded.
      return new LayoutImageSlideLayerBinding((FrameLayout) rootView, its, ivMore, ivPlay,
          tvComment, tvTime);
    }
    // Turns the id of the first missing child into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
