/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to seventeen typed fields. These
 * cover the content container, toolbar row, message bar, guide row, fab, input panel, folder
 * TextSwitcher and a nested drawer binding. inflate loads the layout and passes its root to bind.
 * bind runs fifteen child lookups in a fixed order and hands the nav subtree to
 * ActivityMainDrawerBinding.bind. It throws a NullPointerException naming the first id it cannot
 * find, so a returned binding always has every field set.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.card.MaterialCardView;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.widget.InputPanelView;
import me.drarebex.uix.widget.layout.SquareFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * drawer and rootView refer to the same DrawerLayout instance, because bind passes the root for
   * both.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final MaterialCardView fab;

  @NonNull
  public final InputPanelView inputPanel;

  @NonNull
  public final AppCompatImageView dropIcon;

  @NonNull
  public final AppCompatImageView messageCloseIcon;

  @NonNull
  public final AppCompatImageView noteListGuideIcon;

  @NonNull
  public final AppCompatImageView topDecorIcon;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final LinearLayout noteListGuideLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * drawerBinding wraps the nav subtree, so drawer views such as drawerList and settingIcon are
   * reached through it, not through fields here.
   */
  @NonNull
  public final ActivityMainDrawerBinding drawerBinding;

  @NonNull
  public final SquareFrameLayout squareLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextSwitcher folderSwitcher;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * Parameters follow the layout ids (ipv, iv_drop, nav, sfl, tv_folder and so on), and each is
   * stored in the field at the same position, so changing argument order silently swaps views of
   * the same type.
   */
  public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container,
      @NonNull DrawerLayout drawer, @NonNull MaterialCardView fab, @NonNull InputPanelView ipv,
      @NonNull AppCompatImageView ivDrop, @NonNull AppCompatImageView ivMessageClose,
      @NonNull AppCompatImageView ivNoteListStyleGuide, @NonNull AppCompatImageView ivTopDecor,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llNoteListStyleGuide,
      @NonNull LinearLayout llToolbar, @NonNull ActivityMainDrawerBinding nav,
      @NonNull SquareFrameLayout sfl, @NonNull Toolbar toolbar, @NonNull TextSwitcher tvFolder,
      @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.container = container;
    this.drawer = drawer;
    this.fab = fab;
    this.inputPanel = ipv;
    this.dropIcon = ivDrop;
    this.messageCloseIcon = ivMessageClose;
    this.noteListGuideIcon = ivNoteListStyleGuide;
    this.topDecorIcon = ivTopDecor;
    this.messageLayout = llMessage;
    this.noteListGuideLayout = llNoteListStyleGuide;
    this.toolbarLayout = llToolbar;
    this.drawerBinding = nav;
    this.squareLayout = sfl;
    this.toolbar = toolbar;
    this.folderSwitcher = tvFolder;
    this.messageText = tvMessage;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params resolved against it; attaching
    // happens in the branch below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so whichever lookup breaks out leaves its own id behind
    // for the error message; the lookups run in the order written below.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The drawer is the root itself, and findChildViewById searches only below rootView, so the
      // root is cast instead of looked up. A root that is not a DrawerLayout throws
      // ClassCastException here, after container has already been found.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.fab;
      MaterialCardView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.ipv;
      InputPanelView ipv = ViewBindings.findChildViewById(rootView, id);
      if (ipv == null) {
        break missingId;
      }

      id = R.id.iv_drop;
      AppCompatImageView ivDrop = ViewBindings.findChildViewById(rootView, id);
      if (ivDrop == null) {
        break missingId;
      }

      id = R.id.iv_message_close;
      AppCompatImageView ivMessageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageClose == null) {
        break missingId;
      }

      id = R.id.iv_note_list_style_guide;
      AppCompatImageView ivNoteListStyleGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteListStyleGuide == null) {
        break missingId;
      }

      id = R.id.iv_top_decor;
      AppCompatImageView ivTopDecor = ViewBindings.findChildViewById(rootView, id);
      if (ivTopDecor == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_note_list_style_guide;
      LinearLayout llNoteListStyleGuide = ViewBindings.findChildViewById(rootView, id);
      if (llNoteListStyleGuide == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.nav;
      View navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }
      // Binding nav runs the drawer layout's own checks. If one of its children is absent, the
      // exception names that child's id, for example iv_setting, rather than nav, and the lookups
      // from sfl onward never run.
      ActivityMainDrawerBinding nav = ActivityMainDrawerBinding.bind(navView);

      id = R.id.sfl;
      SquareFrameLayout sfl = ViewBindings.findChildViewById(rootView, id);
      if (sfl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      TextSwitcher tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, container, drawer, fab, ipv, ivDrop,
          ivMessageClose, ivNoteListStyleGuide, ivTopDecor, llMessage, llNoteListStyleGuide,
          llToolbar, nav, sfl, toolbar, tvFolder, tvMessage);
    }
    // Example: if container through ll_note_list_style_guide exist but ll_toolbar is absent, id
    // was last set to R.id.ll_toolbar, so the message is the prefix followed by that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
