/*
 * Shows a dialog that records an audio note, with a live amplitude view and an elapsed-time label,
 * and lets the user choose or clear the folder the note is saved to. setupViews registers the
 * dialog as an AudioNoteManager recording listener, styles the views with the theme accent color
 * and wires the click handlers. The round button starts recording on the first tap and stops it on
 * the next. The folder label opens a folder chooser or a change/clear popup, and each of these
 * writes the shared folder path in AudioNoteManager and then refreshes the label. onDismiss
 * removes the listener that setupViews added.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

import app.blur.DialogKt;
import app.lorvara.AudioNoteManager;
import app.lorvara.AudioNoteManager.RecordingListener;
import app.extensions.BitmapKt;
import app.extensions.ColorKt;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import app.extensions.ViewClickKt;
import app.extensions.ViewPropertiesKt;
import app.homepage.NoteListManager;
import app.ui.BackgroundKt;
import app.ui.MenuKt;
import kotlin.Unit;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogAudioRecordBinding;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.theme.ThemeUtils;

/**
 * Suppresses the lint warning about text built by concatenation, which onAmplitude uses to make
 * the time label.
 */
@SuppressLint("SetTextI18n")
public final class AudioRecordDialog extends BindingDialog<DialogAudioRecordBinding> implements RecordingListener {

    /**
     * Used as the recording folder only when AudioNoteManager has no audio note folder of its own.
     */
    @NotNull
    public final Folder folder;

    public AudioRecordDialog(@NotNull Folder folder) {
        super();
        this.folder = folder;
    }

    /**
     * Pairs with onStart, so the listener added while the views are set up is removed when the
     * dialog closes.
     */
    public void onDismiss() {
        AudioNoteManager.removeRecordingListener(this);
    }

    public void onStart() {
        AudioNoteManager.addRecordingListener(this);
    }

    /**
     * Duration is in milliseconds. For example, 3725000 ms gives 3725 s, 62 min and 1 h, which
     * reduce to 1 h, 2 min and 5 s and display as 01:02:05.
     */
    @Override
    public void onAmplitude(int amplitude, long duration) {
        getBinding().audioRecordView.setAmplitude(amplitude);

        long seconds = duration / 1000;
        long minutes = seconds / 60;
        long hour = minutes / 60;
        // Only the part below the next larger unit is shown
        minutes %= 60;
        seconds %= 60;
        // Each field gets a leading zero only when it is 9 or less. Hours are never wrapped, so
        // 100 hours prints as 100.
        getBinding().timeText.setText((hour > 9 ? "" : "0") + hour + ":" +
                (minutes > 9 ? "" : "0") + minutes + ":" +
                (seconds > 9 ? "" : "0") + seconds
        );
    }

    @Override
    public void setupViews(@NotNull Context ctx) {
        // The dialog's views are built when it is shown: from here on the manager reports amplitudes.
        onStart();
        // The one theme accent color tints the amplitude view, the record button and the folder
        // label, each with its own alpha.
        int accentColor = ThemeUtils.Companion.getInstance().getTheme().getAccentColor();

        getBinding().timeText.setText("00:00:00");
        getBinding().audioRecordView.setBackground(
                BackgroundKt.backgroundWithCorner(
                        ColorKt.colorWithAlpha(
                                accentColor,
                                0.1f,
                                false
                        ),
                        DimenUtils.dpToPx(4f)
                )
        );
        getBinding().closeImageView.setBackground(BackgroundKt.backgroundWithCorner(ColorKt.colorWithAlpha(Color.RED, 0.5f, false),
                DimenUtils.dpToPx(20f)));
        getBinding().imageView.setBackground(BackgroundKt.backgroundWithCorner(accentColor,
                DimenUtils.dpToPx(20f)));


        // Toggles recording: stops and closes when recording, otherwise starts in the chosen folder
        ViewClickKt.onClick(getBinding().imageView, iv -> {
            // The recording state in AudioNoteManager, not a field of this dialog, decides whether
            // a tap stops or starts recording.
            if (AudioNoteManager.isRecording()) {
                AudioNoteManager.stopRecording();
                dismiss();
            } else {
                // A folder saved in the manager takes priority over the folder passed to the
                // constructor.
                Folder folder = AudioNoteManager.getAudioNoteFolder();
                if (folder == null) folder = this.folder;
                AudioNoteManager.startRecording(folder);
                // The button icon changes to the microphone once recording has started.
                getBinding().imageView.setImageResource(R.drawable.ic_mic);
            }
            // This runs in both branches. After a stop the dialog has already been asked to
            // dismiss, so this mainly matters after a start.
            ViewPropertiesKt.show(getBinding().closeImageView);
            return Unit.INSTANCE;
        });
        ViewClickKt.onClick(getBinding().closeImageView, iv -> {
            dismiss();
            return Unit.INSTANCE;
        });

        getBinding().folderText.setBackground(
                BackgroundKt.backgroundWithCorner(
                        ColorKt.colorWithAlpha(
                                accentColor,
                                0.05f,
                                false
                        ),
                        DimenUtils.dpToPx(8f)
                )
        );
        getBinding().folderText.setCompoundDrawablesWithIntrinsicBounds(
                BitmapKt.tintDrawable2(
                        ResourceUtils.getDrawable(R.drawable.ic_folder),
                        ColorKt.colorWithAlpha(
                                accentColor,
                                0.6f,
                                false
                        )
                ),
                null, null, null
        );
        updateFolderText();
        // With a folder already set, offer change/clear; otherwise choose one directly
        ViewClickKt.onClick(getBinding().folderText, tv -> {
            // A non-empty saved path means a folder is already set, so the menu is shown instead
            // of the chooser.
            if (!TextUtils.isEmpty(AudioNoteManager.getFolderPath())) {
                openPopupMenu(ctx);
            } else {
                openFolderChooser(ctx);
            }
            return Unit.INSTANCE;
        });
    }

    public final void openFolderChooser(Context context) {
        FragmentActivity activity = context instanceof FragmentActivity
                ? (FragmentActivity) context
                : null;
        // The folder selector needs a FragmentActivity's fragment manager, so any other kind of
        // context makes this a no-op.
        if (activity == null) return;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        NoteListManager.showFolderSelector(
                activity,
                fragmentManager,
                ResourceUtils.getString(R.string.choose_folder),
                folder -> {
                    // The path is stored before updateFolderText runs, so the label reads the new
                    // folder's display name.
                    AudioNoteManager.setFolderPath(folder.getPath());
                    updateFolderText();
                    ToastHelper.showShort(R.string.audio_folder_set, false);
                    return Unit.INSTANCE;
                }
        );
    }

    public final void openPopupMenu(Context ctx) {
        // The popup is anchored to the folder label and aligned to its top-end corner.
        PopupMenu popupMenu = new PopupMenu(ctx, getBinding().folderText, Gravity.TOP | Gravity.END);

        // Item 1 changes the folder, item 2 clears it
        popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, ResourceUtils.getString(R.string.change_folder))
                .setIcon(BitmapKt.tintDrawable2(ResourceUtils.getDrawable(R.drawable.ic_change_folder), ThemeUtils.Companion.getInstance().getTheme().getImageTintColor()));
        // Order 1 puts clear after change, which was added with Menu.NONE (order 0).
        popupMenu.getMenu().add(Menu.NONE, 2, 1, ResourceUtils.getString(R.string.clear_folder))
                .setIcon(BitmapKt.tintDrawable2(ResourceUtils.getDrawable(R.drawable.ic_clear), ThemeUtils.Companion.getInstance().getTheme().getImageTintColor()));
        MenuKt.setIconsVisible(popupMenu.getMenu(), true);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                openFolderChooser(ctx);
            } else if (item.getItemId() == 2) {
                AudioNoteManager.clearAudioNoteFolder();
                updateFolderText();
            }
            // Every click counts as handled, including ids other than 1 and 2.
            return true;
        });
        popupMenu.show();
    }

    public final void updateFolderText() {
        // Fills the audio_save_to format string with the manager's folder display name, so the
        // label follows whatever the manager currently holds.
        getBinding().folderText.setText(String.format(ResourceUtils.getString(R.string.audio_save_to), AudioNoteManager.getFolderDisplayName()));
    }

    @NotNull
    public final Folder getFolder() {
        return folder;
    }
}
