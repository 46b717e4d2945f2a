/*
 * Holds typed references to the views of the image comment dialog layout. inflate builds the view
 * tree from the layout and hands it to bind. bind looks up the post button, the text field and the
 * inner layout by id, and fails with the first id it cannot find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.NormalButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class DialogImageCommentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NormalButton btnPost;

    @NonNull
    public final AppCompatEditText et;

    @NonNull
    public final LinearLayout llRoot;

    public DialogImageCommentBinding(@NonNull LinearLayout rootView, @NonNull NormalButton btnPost,
            @NonNull AppCompatEditText et, @NonNull LinearLayout llRoot) {
        this.rootView = rootView;
        this.btnPost = btnPost;
        this.et = et;
        this.llRoot = llRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the layout's own root rather than the
        // parent. When attachToParent is true the root is added afterwards, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_image_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageCommentBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is set before each lookup, so breaking out of this block leaves the name of
        // the first absent view for the exception below. For example, a missing et reports "et"
        // even though btnPost was found.
        missingId: {
            missingId = "btnPost";
            NormalButton btnPost = rootView.findViewById(R.id.btn_post);
            if (btnPost == null) {
                break missingId;
            }

            missingId = "et";
            AppCompatEditText et = rootView.findViewById(R.id.et);
            if (et == null) {
                break missingId;
            }

            missingId = "llRoot";
            LinearLayout llRoot = rootView.findViewById(R.id.ll_root);
            if (llRoot == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; any other root type fails this cast.
            return new DialogImageCommentBinding((LinearLayout) rootView, btnPost, et, llRoot);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
