/*
 * Gives typed access to the views of the dialog_pay_way layout: a button, a frame container, three
 * image views, three text views and the root. inflate builds the view tree and passes it to bind.
 * bind looks up eight child ids in order and throws, naming the first one missing. Otherwise it
 * passes all the views to the constructor. The background field is not looked up: it is the root
 * itself, so background and rootView refer to the same LinearLayout.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogPayWayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton payButton;

  @NonNull
  public final FrameLayout codeContainer;

  @NonNull
  public final AppCompatImageView downloadIcon;

  @NonNull
  public final AppCompatImageView helpIcon;

  @NonNull
  public final AppCompatImageView qrcodeIcon;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final AppCompatTextView bottomText;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Ten views are passed by position, and the three image views and three text views share types.
   * A swapped argument in bind would still compile and would put a view under the wrong field.
   */
  public DialogPayWayBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnPay,
      @NonNull FrameLayout flCode, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivHelp, @NonNull AppCompatImageView ivQrcode,
      @NonNull LinearLayout llBg, @NonNull AppCompatTextView tvBottom,
      @NonNull AppCompatTextView tvSummery, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.payButton = btnPay;
    this.codeContainer = flCode;
    this.downloadIcon = ivDownload;
    this.helpIcon = ivHelp;
    this.qrcodeIcon = ivQrcode;
    this.background = llBg;
    this.bottomText = tvBottom;
    this.summaryText = tvSummery;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root's layout params are not generated from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params while the inflated root is
    // still returned for bind; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_pay_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayWayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_pay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.fl_code;
      FrameLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup, so this step can never report a missing
      // id. The cast throws ClassCastException if the root is not a LinearLayout, and this happens
      // before the three text views are checked.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.tv_bottom;
      AppCompatTextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_summery;
      AppCompatTextView tvSummery = ViewBindings.findChildViewById(rootView, id);
      if (tvSummery == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // llBg and the first argument are the same object, cast twice, so both fields point to one
      // view.
      return new DialogPayWayBinding((LinearLayout) rootView, btnPay, flCode, ivDownload, ivHelp,
          ivQrcode, llBg, tvBottom, tvSummery, tvTitle);
    }
    // For example, if tv_bottom and tv_title are both absent, the message names tv_bottom, because
    // it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
