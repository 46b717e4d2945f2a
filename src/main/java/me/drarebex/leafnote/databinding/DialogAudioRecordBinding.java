/*
 * Gives typed access to the views of the dialog_audio_record layout, including an AudioRecordView
 * from the app's widget package. Inflation through either inflate method funnels into bind, which
 * resolves the six child views by id. bind constructs the binding only when every lookup succeeds
 * and otherwise throws a NullPointerException carrying the missing resource name. Field names
 * differ from the ids they come from, so the pairing between them is recorded only in bind.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.widget.audio.AudioRecordView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Every field is final and set once in the constructor, so the binding never changes which views
 * it refers to.
 */
public final class DialogAudioRecordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AudioRecordView audioRecordView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageView closeImageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView folderText;

    @NonNull
    public final AppCompatTextView timeText;

    /**
     * Parameter names follow the layout ids (arv, iv, ivClose, ll, tvFolder, tvTime) while the
     * fields use longer names. Each argument goes to the field in the same position, so reordering
     * the parameters here must be matched in bind's constructor call.
     */
    public DialogAudioRecordBinding(@NonNull LinearLayout rootView,
            @NonNull AudioRecordView arv, @NonNull AppCompatImageView iv,
            @NonNull AppCompatImageView ivClose, @NonNull LinearLayout ll,
            @NonNull AppCompatTextView tvFolder, @NonNull AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.audioRecordView = arv;
        this.imageView = iv;
        this.closeImageView = ivClose;
        this.contentLayout = ll;
        this.folderText = tvFolder;
        this.timeText = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to inflate only for layout parameters; attachment itself happens through
     * addView, so attachToParent set to true with a null parent fails there.
     */
    @NonNull
    public static DialogAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_audio_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAudioRecordBinding bind(@NonNull View rootView) {
        // Leaves the block as soon as a required view is missing.
        int id;
        // The lookups run arv, iv, iv_close, ll, tv_folder, tv_time; the first one that returns
        // null decides which id the exception reports.
        missingId: {
            id = R.id.arv;
            AudioRecordView audioRecordView = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordView == null) {
                break missingId;
            }

            id = R.id.iv;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
            if (closeImageView == null) {
                break missingId;
            }

            // contentLayout is a nested LinearLayout found by the ll id, distinct from the root,
            // which is the view passed in.
            id = R.id.ll;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tv_folder;
            AppCompatTextView folderText = ViewBindings.findChildViewById(rootView, id);
            if (folderText == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here, after all lookups have passed.
            return new DialogAudioRecordBinding((LinearLayout) rootView, audioRecordView, imageView,
                    closeImageView, contentLayout, folderText, timeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
