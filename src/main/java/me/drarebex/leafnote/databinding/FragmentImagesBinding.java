/*
 * Binds R.layout.fragment_images under a FrameLayout root to six AppCompatImageView children,
 * three LinearLayout, two RecyclerView, four AppCompatTextView, one plain View and a
 * HackyViewPager. Both inflate overloads end in bind, which finds all seventeen children by id in
 * a fixed order and calls the constructor only when none is missing. Otherwise it throws with the
 * resource name of the first absent id.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.pager.HackyViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentImagesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeEffectImage;

  @NonNull
  public final AppCompatImageView closeRotateImage;

  @NonNull
  public final AppCompatImageView flipHorizontalImage;

  @NonNull
  public final AppCompatImageView flipVerticalImage;

  @NonNull
  public final AppCompatImageView rotateLeftImage;

  @NonNull
  public final AppCompatImageView rotateRightImage;

  @NonNull
  public final LinearLayout effectLayout;

  @NonNull
  public final LinearLayout rotateLayout;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView effectRecyclerView;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView numberText;

  @NonNull
  public final AppCompatTextView tipText;

  /**
   * Filled from the view with id R.id.idShadowView, not an id matching this field's name, and
   * typed only as View, so just View methods are available without a cast.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final HackyViewPager viewPager;

  /**
   * The seventeen children are stored by position, so this order must match the constructor call
   * in bind. Parameter names such as tvNo, v and vp map to numberText, overlayView and viewPager.
   */
  public FragmentImagesBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivCloseEffect, @NonNull AppCompatImageView ivCloseRotate,
      @NonNull AppCompatImageView ivFlipHorizontal,
      @NonNull AppCompatImageView ivFlipVertical,
      @NonNull AppCompatImageView ivRotateLeft, @NonNull AppCompatImageView ivRotateRight,
      @NonNull LinearLayout llEffect, @NonNull LinearLayout llRotate,
      @NonNull LinearLayout llTip, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvEffect, @NonNull AppCompatTextView tvAction,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNo,
      @NonNull AppCompatTextView tvTip, @NonNull View v,
      @NonNull HackyViewPager vp) {
    this.rootView = rootView;
    this.closeEffectImage = ivCloseEffect;
    this.closeRotateImage = ivCloseRotate;
    this.flipHorizontalImage = ivFlipHorizontal;
    this.flipVerticalImage = ivFlipVertical;
    this.rotateLeftImage = ivRotateLeft;
    this.rotateRightImage = ivRotateRight;
    this.effectLayout = llEffect;
    this.rotateLayout = llRotate;
    this.tipLayout = llTip;
    this.recyclerView = rv;
    this.effectRecyclerView = rvEffect;
    this.actionText = tvAction;
    this.nameText = tvName;
    this.numberText = tvNo;
    this.tipText = tvTip;
    this.overlayView = v;
    this.viewPager = vp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, while parent still
    // supplies layout params. The view is added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, which decides the id reported when several are absent. For
      // example, with idCloseEffect and idCloseRotate present and both idFlipHorizontal and
      // idTipText absent, the exception names idFlipHorizontal.
      id = R.id.idCloseEffect;
      AppCompatImageView closeEffectImage = ViewBindings.findChildViewById(rootView, id);
      if (closeEffectImage == null) {
        break missingId;
      }

      id = R.id.idCloseRotate;
      AppCompatImageView closeRotateImage = ViewBindings.findChildViewById(rootView, id);
      if (closeRotateImage == null) {
        break missingId;
      }

      id = R.id.idFlipHorizontal;
      AppCompatImageView flipHorizontalImage = ViewBindings.findChildViewById(rootView, id);
      if (flipHorizontalImage == null) {
        break missingId;
      }

      id = R.id.idFlipVertical;
      AppCompatImageView flipVerticalImage = ViewBindings.findChildViewById(rootView, id);
      if (flipVerticalImage == null) {
        break missingId;
      }

      id = R.id.idRotateLeft;
      AppCompatImageView rotateLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftImage == null) {
        break missingId;
      }

      id = R.id.idRotateRight;
      AppCompatImageView rotateRightImage = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightImage == null) {
        break missingId;
      }

      id = R.id.idEffectLayout;
      LinearLayout effectLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectLayout == null) {
        break missingId;
      }

      id = R.id.idRotateLayout;
      LinearLayout rotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout == null) {
        break missingId;
      }

      id = R.id.idTipLayout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // R.id.idRecyclerView is also used by the folder-pick binding; findChildViewById searches
      // only the descendants of this rootView, so the two layouts do not interfere.
      id = R.id.idRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.idEffectRecyclerView;
      RecyclerView effectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (effectRecyclerView == null) {
        break missingId;
      }

      id = R.id.idActionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.idNameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.idNumberText;
      AppCompatTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.idTipText;
      AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // If this view is absent, the exception names idShadowView, not a name matching overlayView.
      id = R.id.idShadowView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.idViewPager;
      // The declared type must match the layout's view class: a view with this id that is not a
      // HackyViewPager throws ClassCastException on this assignment instead of the missing-view
      // exception.
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or bind fails with
      // ClassCastException after all lookups succeed.
      return new FragmentImagesBinding((FrameLayout) rootView, closeEffectImage, closeRotateImage,
          flipHorizontalImage, flipVerticalImage, rotateLeftImage, rotateRightImage, effectLayout,
          rotateLayout, tipLayout, recyclerView, effectRecyclerView, actionText, nameText,
          numberText, tipText, overlayView, viewPager);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; the id
    // still holds the last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
