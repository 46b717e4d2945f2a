/*
 * Gives typed access to the views of the translation fragment layout: an action button, a back
 * image, a loading animation, a content frame, a scroll container, two lists, four texts and a
 * ListShadowView. The inflate overloads build the layout and hand the new root to bind, while bind
 * works on any root that is already inflated. bind checks twelve children one after another and
 * returns a binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first missing one, and the thirteen final fields all point into the tree that getRoot
 * returns.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.resources2.ResourceIds;

import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.rv.ListShadowView;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixFragmentTranslationBinding implements ViewBinding {

  /**
   * The layout's root, cast from the view given to bind, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final NormalButton actionButton;

  @NonNull public final AppCompatImageView backImage;

  /**
   * Found by the same id constant that the feedback binding uses for its loading animation.
   */
  @NonNull public final LottieAnimationView loadingAnimation;

  @NonNull public final FrameLayout contentFrame;

  @NonNull public final NestedScrollView scrollContainer;

  @NonNull public final RecyclerView topList;

  /**
   * topList and bottomList share a type but are told apart only by recyclerViewIdA and
   * recyclerViewIdB, so swapping those constants would silently swap the two lists.
   */
  @NonNull public final RecyclerView bottomList;

  @NonNull public final NormalTextView titleText;

  @NonNull public final NormalTextView subtitleText;

  @NonNull public final NormalTextView hintText;

  @NonNull public final NormalTextView footerText;

  @NonNull public final ListShadowView shadowList;

  public UixFragmentTranslationBinding(@NonNull LinearLayout rootView,
      @NonNull NormalButton actionButton, @NonNull AppCompatImageView backImage,
      @NonNull LottieAnimationView loadingAnimation, @NonNull FrameLayout contentFrame,
      @NonNull NestedScrollView scrollContainer, @NonNull RecyclerView topList,
      @NonNull RecyclerView bottomList, @NonNull NormalTextView titleText,
      @NonNull NormalTextView subtitleText, @NonNull NormalTextView hintText,
      @NonNull NormalTextView footerText, @NonNull ListShadowView shadowList) {
    this.rootLayout = rootView;
    this.actionButton = actionButton;
    this.backImage = backImage;
    this.loadingAnimation = loadingAnimation;
    this.contentFrame = contentFrame;
    this.scrollContainer = scrollContainer;
    this.topList = topList;
    this.bottomList = bottomList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.shadowList = shadowList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixFragmentTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout params are not built from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixFragmentTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds.DrawableResources.fragmentTranslation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixFragmentTranslationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a lookup returns null and breaks out, id still names
    // the view that was missing; the order of these steps decides which missing view is reported
    // first.
    missingId: {
      id = ResourceIds.GroupTwoIds.resId2131361955;
      NormalButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resId2131362206;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resId2131362280;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resId2131362344;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.scrollContainerId;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.recyclerViewIdA;
      RecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.recyclerViewIdB;
      RecyclerView bottomList = ViewBindings.findChildViewById(rootView, id);
      if (bottomList == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.titleTextId;
      NormalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText uses textIdA, the id the feedback binding uses for labelText1.
      id = ResourceIds.GroupTwoIds.textIdA;
      NormalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.hintTextId;
      NormalTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // footerText uses textIdB, the id also found in the feedback and intro item layouts.
      id = ResourceIds.GroupTwoIds.textIdB;
      NormalTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.shadowListId;
      ListShadowView shadowList = ViewBindings.findChildViewById(rootView, id);
      if (shadowList == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded; the cast needs the root to be a
      // LinearLayout.
      return new UixFragmentTranslationBinding((LinearLayout) rootView, actionButton, backImage,
          loadingAnimation, contentFrame, scrollContainer, topList, bottomList, titleText,
          subtitleText, hintText, footerText, shadowList);
    }
    // The message shows the resource name of the failing id; getResourceName itself throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
