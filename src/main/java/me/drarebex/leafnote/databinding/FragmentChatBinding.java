/*
 * Binds the fragment_chat layout: a LinearLayout root containing the message RecyclerView, a text
 * input, send and settings icons, three inner LinearLayouts, a hint text view and a shade View.
 * inflate creates the root detached, optionally attaches it to a parent, and passes it to bind.
 * bind resolves nine child ids in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. The root view is stored twice, as rootLayout and as
 * rootContainer, both set from the same object when bind builds the binding.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentChatBinding implements ViewBinding {

  /**
   * The value getRoot returns; when built by bind it is the same object as rootContainer.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView sendButton;

  @NonNull
  public final AppCompatEditText inputEditText;

  @NonNull
  public final AppCompatImageView settingIcon;

  @NonNull
  public final LinearLayout barLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout thinkingLayout;

  /**
   * Set from the local cast in bind, so it refers to the root itself and not to a separate child
   * container.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final View shadeView;

  /**
   * The constructor does not relate rootView and root, so a caller building the binding directly
   * may pass two different layouts.
   */
  public FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnSend,
      @NonNull AppCompatEditText et, @NonNull AppCompatImageView ivSetting,
      @NonNull LinearLayout llBar, @NonNull LinearLayout llBottom, @NonNull LinearLayout llThinking,
      @NonNull LinearLayout root, @NonNull RecyclerView rvMessages,
      @NonNull AppCompatTextView tvHint, @NonNull View vShade) {
    this.rootLayout = rootView;
    this.sendButton = btnSend;
    this.inputEditText = et;
    this.settingIcon = ivSetting;
    this.barLayout = llBar;
    this.bottomLayout = llBottom;
    this.thinkingLayout = llThinking;
    this.rootContainer = root;
    this.messageList = rvMessages;
    this.hintText = tvHint;
    this.shadeView = vShade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Nine lookups run under rootView in the order btnSend, et, ivSetting, llBar, llBottom,
   * llThinking, rvMessages, tvHint, vShade; only the first missing id appears in the error.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnSend;
      AppCompatImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et;
      AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llBar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llThinking;
      LinearLayout llThinking = ViewBindings.findChildViewById(rootView, id);
      if (llThinking == null) {
        break missingId;
      }

      // This cast runs after the first six lookups, so a root that is not a LinearLayout fails
      // here with ClassCastException once those six succeed. If an earlier id is missing, the
      // NullPointerException comes first.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.vShade;
      View vShade = ViewBindings.findChildViewById(rootView, id);
      if (vShade == null) {
        break missingId;
      }

      // rootView and root are the same object, so the first and eighth arguments match.
      return new FragmentChatBinding((LinearLayout) rootView, btnSend, et, ivSetting, llBar,
          llBottom, llThinking, root, rvMessages, tvHint, vShade);
    }
    // Only a break reaches this line, so id names the view that failed; with tvHint absent, the
    // message ends with tvHint's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the layout's own root; attaching here would make
    // inflate return the parent instead.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
