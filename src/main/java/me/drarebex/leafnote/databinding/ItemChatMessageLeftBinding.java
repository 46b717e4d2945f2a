/*
 * Holds the views of the item_chat_message_left layout: a LinearLayout root, an image reached by
 * idMoreIcon, and two text views for the message and the time. inflate produces the tree and bind
 * builds the binding from it. bind looks up the three children in that order, and the first one
 * missing ends the lookup with a NullPointerException carrying its resource name.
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

public final class ItemChatMessageLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Assigns the given references without checking them; bind is the path that guarantees they are
   * non-null.
   */
  public ItemChatMessageLeftBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView moreImage, @NonNull AppCompatTextView messageText,
      @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.moreImage = moreImage;
    this.messageText = messageText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after an unattached inflate keeps the row's own root for bind;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageLeftBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // For example, if idMoreIcon and idMessage resolve but idTime does not, id is R.id.idTime at
    // the break, and the thrown message names that resource.
    missingId: {
      id = R.id.idMoreIcon;
      AppCompatImageView moreImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.idMessage;
      AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.idTime;
      AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The row root must be a LinearLayout for this cast.
      return new ItemChatMessageLeftBinding((LinearLayout) rootView, moreImage, messageText,
          timeText);
    }
    // Converts the failing id into its full resource name for the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
