package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.NormalButton;

import u2bf.u2bc.u2cau2ca;
import u2bf.u2bc.u2ceu2ce;
import u2bf.u2cau2ca.u2bd;

public final class DialogImageCommentBinding implements u2bd {
    @u2cau2ca
    public final LinearLayout rootView;

    @u2cau2ca
    public final NormalButton btnPost;

    @u2cau2ca
    public final AppCompatEditText et;

    @u2cau2ca
    public final LinearLayout llRoot;

    public DialogImageCommentBinding(@u2cau2ca LinearLayout rootView, @u2cau2ca NormalButton btnPost,
            @u2cau2ca AppCompatEditText et, @u2cau2ca LinearLayout llRoot) {
        this.rootView = rootView;
        this.btnPost = btnPost;
        this.et = et;
        this.llRoot = llRoot;
    }

    @Override
    @u2cau2ca
    public LinearLayout getRoot() {
        return rootView;
    }

    @u2cau2ca
    public static DialogImageCommentBinding inflate(@u2cau2ca LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    @u2cau2ca
    public static DialogImageCommentBinding inflate(@u2cau2ca LayoutInflater inflater, @u2ceu2ce ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params are generated for it. Attaching happens by
        // hand below, so a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.dialog_image_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @u2cau2ca
    public static DialogImageCommentBinding bind(@u2cau2ca View rootView) {
        String missingId;
        // Each lookup sets missingId first, so breaking out names the first absent view in the
        // exception below.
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

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new DialogImageCommentBinding((LinearLayout) rootView, btnPost, et, llRoot);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
