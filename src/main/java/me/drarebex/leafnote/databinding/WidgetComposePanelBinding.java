/*
 * Gives typed, ready-made access to the views of the widget_compose_panel layout. Both inflate
 * overloads build the view tree and pass its root to bind, which looks up each required child by
 * id under that root. It then either builds the binding or throws naming the first id it could not
 * find. Callers keep the returned object, place getRoot() in their hierarchy and reach children
 * through the public final fields, which are set once in the constructor and never reassigned.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.AlphaGradientLayout;

/**
 * Implements ViewBinding so generic code can ask for the root view through getRoot() without
 * knowing the concrete layout.
 */
public final class WidgetComposePanelBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept as FrameLayout because bind casts the root it is given
   * to that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AlphaGradientLayout aglOptions;

  @NonNull
  public final AppCompatEditText etFrom;

  @NonNull
  public final AppCompatEditText etTo;

  @NonNull
  public final FrameLayout flDashboardMenu;

  @NonNull
  public final FrameLayout flEditingMenu;

  @NonNull
  public final FrameLayout flOptions;

  @NonNull
  public final FrameLayout flSearchBar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDown;

  @NonNull
  public final AppCompatImageView ivKeyboard;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivMark;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppCompatImageView ivUp;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFrom;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llSearchFrom;

  @NonNull
  public final LinearLayout llSearchTo;

  @NonNull
  public final AppCompatTextView tvCase;

  @NonNull
  public final AppCompatTextView tvEncoding;

  @NonNull
  public final AppCompatTextView tvFindResult;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvRegex;

  @NonNull
  public final AppCompatTextView tvReplace;

  @NonNull
  public final AppCompatTextView tvReplaceAll;

  @NonNull
  public final AppCompatTextView tvState;

  /**
   * Typed only as View, so callers get no subclass methods on it and would have to cast to reach
   * any.
   */
  @NonNull
  public final View vSpace;

  public WidgetComposePanelBinding(@NonNull FrameLayout rootView,
      @NonNull AlphaGradientLayout aglOptions, @NonNull AppCompatEditText etFrom,
      @NonNull AppCompatEditText etTo, @NonNull FrameLayout flDashboardMenu,
      @NonNull FrameLayout flEditingMenu, @NonNull FrameLayout flOptions,
      @NonNull FrameLayout flSearchBar, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDown, @NonNull AppCompatImageView ivKeyboard,
      @NonNull AppCompatImageView ivLock, @NonNull AppCompatImageView ivMark,
      @NonNull AppCompatImageView ivMenu, @NonNull AppCompatImageView ivUp,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llFrom, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llSearchFrom,
      @NonNull LinearLayout llSearchTo, @NonNull AppCompatTextView tvCase,
      @NonNull AppCompatTextView tvEncoding, @NonNull AppCompatTextView tvFindResult,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvRegex,
      @NonNull AppCompatTextView tvReplace, @NonNull AppCompatTextView tvReplaceAll,
      @NonNull AppCompatTextView tvState, @NonNull View vSpace) {
    this.rootView = rootView;
    this.aglOptions = aglOptions;
    this.etFrom = etFrom;
    this.etTo = etTo;
    this.flDashboardMenu = flDashboardMenu;
    this.flEditingMenu = flEditingMenu;
    this.flOptions = flOptions;
    this.flSearchBar = flSearchBar;
    this.ivClose = ivClose;
    this.ivDown = ivDown;
    this.ivKeyboard = ivKeyboard;
    this.ivLock = ivLock;
    this.ivMark = ivMark;
    this.ivMenu = ivMenu;
    this.ivUp = ivUp;
    this.llBottom = llBottom;
    this.llFrom = llFrom;
    this.llInfo = llInfo;
    this.llInput = llInput;
    this.llSearchFrom = llSearchFrom;
    this.llSearchTo = llSearchTo;
    this.tvCase = tvCase;
    this.tvEncoding = tvEncoding;
    this.tvFindResult = tvFindResult;
    this.tvInfo = tvInfo;
    this.tvRegex = tvRegex;
    this.tvReplace = tvReplace;
    this.tvReplaceAll = tvReplaceAll;
    this.tvState = tvState;
    this.vSpace = vSpace;
  }

  /**
   * Returns the same root that was inflated or passed to bind, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so the root gets no layout params
   * from a container until the caller adds it somewhere.
   */
  @NonNull
  public static WidgetComposePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly to add the
   * inflated root.
   */
  @NonNull
  public static WidgetComposePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching is wanted, so the inflater still uses parent to create
    // fitting layout params for the root. The call then returns the layout's own root instead of
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.widget_compose_panel, parent, false);
    // Adds the view by hand in place of the inflater's attach step, so the value given to bind is
    // always the panel root and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks as for a view inflated elsewhere, so a layout that lacks a required
    // child fails at this point instead of later at first use.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of widget_compose_panel. A root that is not a FrameLayout ends
   * in a ClassCastException at the constructor call, after all children have been found.
   */
  @NonNull
  public static WidgetComposePanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw with id still holding
    // the resource being looked up, avoiding a nested if for every view.
    missingId: {
      id = R.id.aglOptions;
      // findChildViewById searches beneath rootView. The result is assigned to the declared type
      // without a check, so a view with the right id but another class would fail here with a
      // ClassCastException rather than the missing-view message.
      AlphaGradientLayout aglOptions = ViewBindings.findChildViewById(rootView, id);
      if (aglOptions == null) {
        break missingId;
      }

      id = R.id.etFrom;
      AppCompatEditText etFrom = ViewBindings.findChildViewById(rootView, id);
      if (etFrom == null) {
        break missingId;
      }

      id = R.id.etTo;
      AppCompatEditText etTo = ViewBindings.findChildViewById(rootView, id);
      if (etTo == null) {
        break missingId;
      }

      id = R.id.flDashboardMenu;
      FrameLayout flDashboardMenu = ViewBindings.findChildViewById(rootView, id);
      if (flDashboardMenu == null) {
        break missingId;
      }

      id = R.id.flEditingMenu;
      FrameLayout flEditingMenu = ViewBindings.findChildViewById(rootView, id);
      if (flEditingMenu == null) {
        break missingId;
      }

      id = R.id.flOptions;
      FrameLayout flOptions = ViewBindings.findChildViewById(rootView, id);
      if (flOptions == null) {
        break missingId;
      }

      id = R.id.flSearchBar;
      FrameLayout flSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (flSearchBar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDown;
      AppCompatImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.ivKeyboard;
      AppCompatImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivMark;
      AppCompatImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivUp;
      AppCompatImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llFrom;
      LinearLayout llFrom = ViewBindings.findChildViewById(rootView, id);
      if (llFrom == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.llSearchFrom;
      LinearLayout llSearchFrom = ViewBindings.findChildViewById(rootView, id);
      if (llSearchFrom == null) {
        break missingId;
      }

      id = R.id.llSearchTo;
      LinearLayout llSearchTo = ViewBindings.findChildViewById(rootView, id);
      if (llSearchTo == null) {
        break missingId;
      }

      id = R.id.tvCase;
      AppCompatTextView tvCase = ViewBindings.findChildViewById(rootView, id);
      if (tvCase == null) {
        break missingId;
      }

      id = R.id.tvEncoding;
      AppCompatTextView tvEncoding = ViewBindings.findChildViewById(rootView, id);
      if (tvEncoding == null) {
        break missingId;
      }

      id = R.id.tvFindResult;
      AppCompatTextView tvFindResult = ViewBindings.findChildViewById(rootView, id);
      if (tvFindResult == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvRegex;
      AppCompatTextView tvRegex = ViewBindings.findChildViewById(rootView, id);
      if (tvRegex == null) {
        break missingId;
      }

      id = R.id.tvReplace;
      AppCompatTextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tvReplaceAll;
      AppCompatTextView tvReplaceAll = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaceAll == null) {
        break missingId;
      }

      id = R.id.tvState;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The lookups run in a fixed order, so
      // if both etTo and tvState were absent the loop would stop at etTo and report only that id.
      return new WidgetComposePanelBinding((FrameLayout) rootView, aglOptions, etFrom, etTo,
          flDashboardMenu, flEditingMenu, flOptions, flSearchBar, ivClose, ivDown, ivKeyboard,
          ivLock, ivMark, ivMenu, ivUp, llBottom, llFrom, llInfo, llInput, llSearchFrom,
          llSearchTo, tvCase, tvEncoding, tvFindResult, tvInfo, tvRegex, tvReplace, tvReplaceAll,
          tvState, vSpace);
    }
    // The thrown message names the resource in the form package:type/entry, for example
    // "me.drarebex.leafnote:id/etTo".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers never receive a partly
    // bound object and must fix the layout rather than handle a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
