/*
 * Binds a trash-list item with a LinearLayout root, an icon and time and title texts. inflate
 * creates the tree from R.layout.ˆʽ and passes it to bind. bind finds the icon, time and title by
 * id and stores the root itself in both root and container. It throws a NullPointerException
 * naming the first id it cannot find.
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

public final class ItemTrashBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * container is the root view itself, not a child: bind passes the same LinearLayout for both
     * fields.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView time;

    @NonNull
    public final AppCompatTextView title;

    /**
     * The parameter named root is the value stored in container, while rootView fills the root
     * field.
     */
    public ItemTrashBinding(@NonNull LinearLayout rootView,
                            @NonNull AppCompatImageView ivIcon,
                            @NonNull LinearLayout root,
                            @NonNull AppCompatTextView tvTime,
                            @NonNull AppCompatTextView tvTitle) {
        this.root = rootView;
        this.icon = ivIcon;
        this.container = root;
        this.time = tvTime;
        this.title = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTrashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the item root is returned and bound; attaching, when asked
        // for, happens by hand.
        View view = inflater.inflate(R.layout.ˈʽ, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTrashBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the break from a failed check keeps the id of the
        // missing view.
        missingId: {
            id = R.id.ᐧʽ;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // This cast runs after the icon lookup. A missing icon is therefore reported as a
            // NullPointerException before a root that is not a LinearLayout could raise
            // ClassCastException.
            LinearLayout root = (LinearLayout) rootView;

            // C6 and E6 are the ids that ItemReviewNoteBinding casts to TextView; here the views
            // must be AppCompatTextView.
            id = R.id.C6;
            AppCompatTextView tvTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.E6;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Both the root and container arguments are the same rootView object.
            return new ItemTrashBinding((LinearLayout) rootView, ivIcon, root, tvTime, tvTitle);
        }
        // Only the first missing id in lookup order is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
