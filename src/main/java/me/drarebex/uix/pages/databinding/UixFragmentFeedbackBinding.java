/*
 * Gives typed access to the views of the feedback fragment layout, so callers need no id lookups
 * of their own. Either inflate overload builds the layout and passes the new root to bind; bind
 * can also be called directly on a root that is already inflated. bind finds each required child
 * by id and builds the binding only when all ten are present. Once built, the eleven final fields
 * point into the single view tree whose root getRoot returns, and a missing child stops binding
 * with a NullPointerException that names that child's resource.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.resources2.ResourceIds;

import me.drarebex.uix.widget.button.LoadingButton;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixFragmentFeedbackBinding implements ViewBinding {

  /**
   * The layout's root, cast from the view given to bind, so the layout's top element must be a
   * LinearLayout or bind fails with ClassCastException.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final LoadingButton submitButton;

  @NonNull public final AppCompatEditText titleInput;

  @NonNull public final AppCompatEditText contactInput;

  @NonNull public final AppCompatImageView closeIcon;

  @NonNull public final LottieAnimationView loadingAnimation;

  /**
   * Found with the same id constant, recyclerViewIdA, that the translation binding uses for its
   * topList.
   */
  @NonNull public final RecyclerView imageList;

  @NonNull public final AppCompatSpinner typeSpinner;

  @NonNull public final NormalTextView labelText1;

  /**
   * Bound to the view with id textIdC, while labelText3 is bound to textIdB, so these field
   * numbers do not follow the letters of their ids.
   */
  @NonNull public final NormalTextView labelText2;

  @NonNull public final NormalTextView labelText3;

  public UixFragmentFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton submitButton, @NonNull AppCompatEditText titleInput,
      @NonNull AppCompatEditText contactInput, @NonNull AppCompatImageView closeIcon,
      @NonNull LottieAnimationView loadingAnimation, @NonNull RecyclerView imageList,
      @NonNull AppCompatSpinner typeSpinner, @NonNull NormalTextView labelText1,
      @NonNull NormalTextView labelText2, @NonNull NormalTextView labelText3) {
    this.rootLayout = rootView;
    this.submitButton = submitButton;
    this.titleInput = titleInput;
    this.contactInput = contactInput;
    this.closeIcon = closeIcon;
    this.loadingAnimation = loadingAnimation;
    this.imageList = imageList;
    this.typeSpinner = typeSpinner;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it;
    // attaching is always false here and is done by addView below, so bind sees the same
    // unattached root either way.
    View root = inflater.inflate(ResourceIds.DrawableResources.fragmentFeedback, parent, false);
    // Passing true for attachToParent needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixFragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id holding the
    // first required view that was not found; lookups run in this order and stop at the first
    // miss.
    missingId: {
      id = ResourceIds.GroupTwoIds.resId2131362034;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resId2131362008;
      AppCompatEditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resId2131362009;
      AppCompatEditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resId2131362198;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resId2131362280;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.recyclerViewIdA;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.typeSpinnerId;
      AppCompatSpinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.textIdA;
      NormalTextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.textIdC;
      NormalTextView labelText2 = ViewBindings.findChildViewById(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.textIdB;
      NormalTextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      // Reached only when all ten children were found.
      return new UixFragmentFeedbackBinding((LinearLayout) rootView, submitButton, titleInput,
          contactInput, closeIcon, loadingAnimation, imageList, typeSpinner, labelText1, labelText2,
          labelText3);
    }
    // getResourceName turns the failing id into its package:type/name form for the message, and
    // throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
