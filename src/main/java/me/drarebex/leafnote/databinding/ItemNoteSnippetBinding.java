/*
 * Binds the item_note_snippet row and exposes a handler icon, content text and created-time text
 * as fields read once at bind time. inflate builds the row from the layout and hands it to bind.
 * bind checks iv_handler, tv_content and tv_created_time in that order and throws
 * NullPointerException naming the first one that is absent. No field on a returned binding is
 * null, because construction happens only after all three are found.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemNoteSnippetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivHandler;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCreatedTime;

  public ItemNoteSnippetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivHandler, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvCreatedTime) {
    this.rootView = rootView;
    this.ivHandler = ivHandler;
    this.tvContent = tvContent;
    this.tvCreatedTime = tvCreatedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemNoteSnippetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteSnippetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only the layout params here, and attaching happens below if requested.
    View root = inflater.inflate(R.layout.item_note_snippet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteSnippetBinding bind(@NonNull View rootView) {
    int id;
    // For example, a row lacking only tv_created_time passes the first two checks, breaks with id
    // set to R.id.tv_created_time, and the message reports that name.
    missingId: {
      id = R.id.iv_handler;
      AppCompatImageView ivHandler = ViewBindings.findChildViewById(rootView, id);
      if (ivHandler == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_created_time;
      AppCompatTextView tvCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedTime == null) {
        break missingId;
      }

      return new ItemNoteSnippetBinding((LinearLayout) rootView, ivHandler, tvContent,
          tvCreatedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
