/*
 * Builds typed references to the compose screen's views: inflate creates the view tree from the
 * fragment_compose layout, then bind looks up each required child by ID and passes them to the
 * constructor. The child with ID main is wrapped by FragmentComposeMainBinding.bind, so the
 * editor-area views are reached through the nested main binding. Lookups run in a fixed order and
 * stop at the first absent view, which is then reported by its resource name in a
 * NullPointerException.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.bubble.BubbleShadowLayout;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentComposeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final BubbleShadowLayout bubbleShadow;

  /**
   * Holds the same object as root, because bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flStructure;

  @NonNull
  public final FrameLayout flTopContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivRedo;

  @NonNull
  public final AppCompatImageView ivStructureClose;

  @NonNull
  public final AppCompatImageView ivUndo;

  @NonNull
  public final LinearLayoutCompat llStructure;

  /**
   * Nested binding for the view with ID main, giving typed access to the children inside that
   * subtree.
   */
  @NonNull
  public final FragmentComposeMainBinding main;

  @NonNull
  public final ListShadowView listShadowView;

  @NonNull
  public final View highlight;

  /**
   * Parameter names follow the layout IDs while the fields use longer names; for example, bsl is
   * stored as bubbleShadow, v as listShadowView and vHighlight as highlight.
   */
  public FragmentComposeBinding(@NonNull FrameLayout rootView,
      @NonNull BubbleShadowLayout bsl, @NonNull FrameLayout content, @NonNull FrameLayout fl,
      @NonNull FrameLayout flStructure, @NonNull FrameLayout flTopContainer,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivHistory,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageView ivRedo,
      @NonNull AppCompatImageView ivStrucureClose, @NonNull AppCompatImageView ivUndo,
      @NonNull LinearLayoutCompat llStructure, @NonNull FragmentComposeMainBinding main,
      @NonNull ListShadowView v, @NonNull View vHighlight) {
    this.root = rootView;
    this.bubbleShadow = bsl;
    this.content = content;
    this.fl = fl;
    this.flStructure = flStructure;
    this.flTopContainer = flTopContainer;
    this.ivBack = ivBack;
    this.ivHistory = ivHistory;
    this.ivPreview = ivPreview;
    this.ivRedo = ivRedo;
    this.ivStructureClose = ivStrucureClose;
    this.ivUndo = ivUndo;
    this.llStructure = llStructure;
    this.main = main;
    this.listShadowView = v;
    this.highlight = vHighlight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false for attaching, so parent only supplies layout params and
    // attaching happens through addView below. With attachToParent true, parent must not be null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentComposeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bsl;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when nothing matches. The result is cast by assignment, so a view of another
      // type throws ClassCastException.
      BubbleShadowLayout bsl = ViewBindings.findChildViewById(rootView, id);
      if (bsl == null) {
        break missingId;
      }

      // The root itself serves as content, so this step needs no lookup and cannot break to the
      // error path. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_structure;
      FrameLayout flStructure = ViewBindings.findChildViewById(rootView, id);
      if (flStructure == null) {
        break missingId;
      }

      id = R.id.fl_top_container;
      FrameLayout flTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_history;
      AppCompatImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      AppCompatImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_strucure_close;
      AppCompatImageView ivStructureClose = ViewBindings.findChildViewById(rootView, id);
      if (ivStructureClose == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      AppCompatImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.ll_structure;
      LinearLayoutCompat llStructure = ViewBindings.findChildViewById(rootView, id);
      if (llStructure == null) {
        break missingId;
      }

      id = R.id.main;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }
      // The nested bind searches only inside mainView. If one of its views is missing, it throws
      // its own exception before v and v_highlight are checked.
      FragmentComposeMainBinding main = FragmentComposeMainBinding.bind(mainView);

      id = R.id.v;
      ListShadowView listShadowView = ViewBindings.findChildViewById(rootView, id);
      if (listShadowView == null) {
        break missingId;
      }

      id = R.id.v_highlight;
      View highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      return new FragmentComposeBinding((FrameLayout) rootView, bsl, content, fl, flStructure,
          flTopContainer, ivBack, ivHistory, ivPreview, ivRedo, ivStructureClose, ivUndo,
          llStructure, main, listShadowView, highlight);
    }
    // This is reached only through a break, so id holds the first ID whose lookup returned null.
    // For example, if iv_back is absent, id is R.id.iv_back and its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
