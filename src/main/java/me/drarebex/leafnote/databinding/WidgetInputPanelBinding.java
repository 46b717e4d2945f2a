/*
 * Gives typed, named access to the views of the widget_input_panel layout, so callers reach the
 * editor, menus, buttons and status views without their own id lookups. Both inflate overloads
 * build the layout and pass its root to bind. bind finds each required child by id in a fixed
 * order, wraps the layout_more child in a PopupInputPanelMoreBinding, and only then constructs the
 * binding. A missing child stops bind with a NullPointerException naming that id, and the root
 * itself must be a FrameLayout. The resulting object only stores the references and holds no other
 * state.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.widget.editor.EditorStateView;
import me.drarebex.leafnote.widget.editor.MarkEditor;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class WidgetInputPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MarkEditor et;

  @NonNull
  public final FrameLayout flDashboardMenu;

  @NonNull
  public final FrameLayout flEditingMenu;

  @NonNull
  public final FrameLayout flOptions;

  @NonNull
  public final AppCompatImageView ivFullscreen;

  @NonNull
  public final AppCompatImageView ivKeyboard;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivRedo;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final AppCompatImageView ivUndo;

  /**
   * Holds the nested binding made from the layout_more child, not that child view itself, so its
   * inner views are reached through this object.
   */
  @NonNull
  public final PopupInputPanelMoreBinding layoutMore;

  @NonNull
  public final LinearLayout llEditBar;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextSwitcher tvHint;

  @NonNull
  public final EditorStateView tvPos;

  @NonNull
  public final View vShade;

  @NonNull
  public final View vSpace;

  /**
   * Only stores the given references and runs no lookups or checks, so a caller building the
   * binding directly skips the missing-id checks that bind performs.
   */
  public WidgetInputPanelBinding(@NonNull FrameLayout rootView, @NonNull MarkEditor et,
      @NonNull FrameLayout flDashboardMenu, @NonNull FrameLayout flEditingMenu,
      @NonNull FrameLayout flOptions, @NonNull AppCompatImageView ivFullscreen,
      @NonNull AppCompatImageView ivKeyboard, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivLock, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivRedo, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatImageView ivSend, @NonNull AppCompatImageView ivUndo,
      @NonNull PopupInputPanelMoreBinding layoutMore, @NonNull LinearLayout llEditBar,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llSend, @NonNull LinearLayout llState,
      @NonNull NestedScrollView nsv, @NonNull ProgressBar pb, @NonNull TextSwitcher tvHint,
      @NonNull EditorStateView tvPos, @NonNull View vShade, @NonNull View vSpace) {
    this.rootView = rootView;
    this.et = et;
    this.flDashboardMenu = flDashboardMenu;
    this.flEditingMenu = flEditingMenu;
    this.flOptions = flOptions;
    this.ivFullscreen = ivFullscreen;
    this.ivKeyboard = ivKeyboard;
    this.ivLeft = ivLeft;
    this.ivLock = ivLock;
    this.ivMore = ivMore;
    this.ivRedo = ivRedo;
    this.ivRight = ivRight;
    this.ivSend = ivSend;
    this.ivUndo = ivUndo;
    this.layoutMore = layoutMore;
    this.llEditBar = llEditBar;
    this.llInput = llInput;
    this.llSend = llSend;
    this.llState = llState;
    this.nsv = nsv;
    this.pb = pb;
    this.tvHint = tvHint;
    this.tvPos = tvPos;
    this.vShade = vShade;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated standalone and returned detached, and the inflater
    // does not turn the root's layout_ attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a real parent but attachToRoot false still lets the inflater build layout
    // params for that parent's type. Attaching is then done by addView, so bind always receives
    // the layout's own root rather than the parent that inflate would return if it attached.
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.widget_input_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to a hierarchy that was inflated elsewhere. Each lookup searches below rootView, and
   * rootView itself is stored as the root, so it must be the layout's own root FrameLayout.
   */
  @NonNull
  public static WidgetInputPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each found view is kept in a local, and control falls through to the next lookup. The only
    // way out of the block other than the final return is a break, which skips to the throw with
    // id still holding the failed lookup. Because the order is fixed, if both et and pb are absent
    // the error names et.
    missingId: {
      id = R.id.et;
      // findChildViewById is generic, so the assignment to MarkEditor adds a cast. A child with
      // this id but another class ends in a ClassCastException instead of the missing-id message.
      MarkEditor et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.fl_dashboard_menu;
      FrameLayout flDashboardMenu = ViewBindings.findChildViewById(rootView, id);
      if (flDashboardMenu == null) {
        break missingId;
      }

      id = R.id.fl_editing_menu;
      FrameLayout flEditingMenu = ViewBindings.findChildViewById(rootView, id);
      if (flEditingMenu == null) {
        break missingId;
      }

      id = R.id.fl_options;
      FrameLayout flOptions = ViewBindings.findChildViewById(rootView, id);
      if (flOptions == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      AppCompatImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      AppCompatImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      AppCompatImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      AppCompatImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.layout_more;
      // Taken as a plain View because only PopupInputPanelMoreBinding.bind gives it a type.
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if this nested bind throws, none of the ids after
      // layout_more is checked.
      PopupInputPanelMoreBinding binding_layoutMore = PopupInputPanelMoreBinding.bind(layoutMore);

      id = R.id.ll_edit_bar;
      LinearLayout llEditBar = ViewBindings.findChildViewById(rootView, id);
      if (llEditBar == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextSwitcher tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      EditorStateView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.v_shade;
      View vShade = ViewBindings.findChildViewById(rootView, id);
      if (vShade == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root of the wrong class passes
      // all lookups and then fails here with a ClassCastException.
      return new WidgetInputPanelBinding((FrameLayout) rootView, et, flDashboardMenu,
          flEditingMenu, flOptions, ivFullscreen, ivKeyboard, ivLeft, ivLock, ivMore, ivRedo,
          ivRight, ivSend, ivUndo, binding_layoutMore, llEditBar, llInput, llSend, llState, nsv,
          pb, tvHint, tvPos, vShade, vSpace);
    }
    // getResourceName turns the numeric id into its package:type/entry form. A missing tv_hint
    // therefore gives a message ending in id/tv_hint rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
