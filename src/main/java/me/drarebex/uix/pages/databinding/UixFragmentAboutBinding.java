/*
 * Gives typed access to the about fragment layout: an arc image, a coordinator layout, two images,
 * a list, a toolbar, a text view and a list shadow view, all under a FrameLayout root. The inflate
 * overloads build the tree from the layout resource and pass its root to bind. bind looks up each
 * child by ID in a fixed order and stops at the first one it cannot find. The frameLayout field is
 * not looked up: bind fills it with the root view itself, so root and frameLayout always refer to
 * the same object in a bound instance.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.uix.widget.image.ArcImageView;
import me.drarebex.uix.widget.rv.ListShadowView;
import me.drarebex.uix.widget.text.NormalTextView;

import app.resources2.ResourceIds;

public final class UixFragmentAboutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ArcImageView arcImageView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * After bind this is the same object as root, because bind takes it from rootView instead of
   * searching for it.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NormalTextView textView;

  @NonNull
  public final ListShadowView listShadowView;

  /**
   * Stores what it is given, with no run-time null checks, and does not require root and
   * frameLayout to be the same view.
   */
  public UixFragmentAboutBinding(@NonNull FrameLayout root, @NonNull ArcImageView arcImageView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull NormalTextView textView, @NonNull ListShadowView listShadowView) {
    this.root = root;
    this.arcImageView = arcImageView;
    this.coordinatorLayout = coordinatorLayout;
    this.frameLayout = frameLayout;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.textView = textView;
    this.listShadowView = listShadowView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixFragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixFragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only shapes the layout params; attaching, if
    // wanted, happens in the addView below.
    View root = inflater.inflate(ResourceIds.DrawableResources.layoutFragmentAbout, parent, false);
    // Setting attachToParent to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixFragmentAboutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup first writes its ID to id, so breaking out leaves id naming the first view not
    // found. For example, if the arc image is found but the coordinator layout is not, the message
    // reports resIdCoordinatorLayout.
    missingId: {
      id = ResourceIds.GroupTwoIds.resIdArcImageView;
      // The generic lookup casts to ArcImageView on assignment, so a view of another class with
      // this ID throws ClassCastException.
      ArcImageView arcImageView = ViewBindings.findChildViewById(rootView, id);
      if (arcImageView == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdCoordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // This step cannot break out of the block and leaves id as it is. If rootView is not a
      // FrameLayout, it throws ClassCastException before any of the later lookups run.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = ResourceIds.GroupTwoIds.resIdAboutImage1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdAboutImage2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The same toolbar ID constant is also looked up by the take-photo activity binding.
      id = ResourceIds.GroupTwoIds.resIdToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdAboutText;
      NormalTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdListShadowView;
      ListShadowView listShadowView = ViewBindings.findChildViewById(rootView, id);
      if (listShadowView == null) {
        break missingId;
      }

      // rootView is passed twice, once cast for root and once as frameLayout.
      return new UixFragmentAboutBinding((FrameLayout) rootView, arcImageView, coordinatorLayout,
          frameLayout, imageView1, imageView2, recyclerView, toolbar, textView, listShadowView);
    }
    // Builds the error message from the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
