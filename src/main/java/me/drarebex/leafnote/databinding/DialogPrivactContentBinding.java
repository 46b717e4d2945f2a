/*
 * Turns the dialog_privact_content layout into a typed holder for its LinearLayout root, two
 * NormalButton children and one AppCompatTextView child. The one-argument inflate passes a null
 * parent to inflate26. inflate26 inflates the layout unattached and then, if asked, adds the root
 * to the parent. Both paths end in bind, which looks up each child by id in a fixed order and
 * throws if any child is absent.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.NormalButton;

public final class DialogPrivactContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalButton btnAccept;

  @NonNull
  public final NormalButton btnReject;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  /**
   * The constructor takes the views in the same order that bind finds them, and it performs no
   * lookup of its own.
   */
  public DialogPrivactContentBinding(@NonNull LinearLayout rootView, @NonNull NormalButton btnAccept,
      @NonNull NormalButton btnReject, @NonNull AppCompatTextView tvPrivacy) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivactContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container, and
    // the view is left detached.
    return inflate26(inflater, null, false);
  }

  @NonNull
  public static DialogPrivactContentBinding inflate26(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false so that inflate returns the layout root and not the
    // parent. Attaching is done by hand just below, so a caller passing true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_privact_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivactContentBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when the block is left early the exception names
    // exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_accept;
      NormalButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      NormalButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new DialogPrivactContentBinding((LinearLayout) rootView, btnAccept, btnReject, tvPrivacy);
    }
    // Reached only by a break. getResourceName turns the int id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
