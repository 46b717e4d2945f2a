/*
 * Lets the user name a new folder and choose the parent folder it goes in. The folder field holds
 * the current parent. setupViews styles the label and fills it from that field, and tapping the
 * label opens a folder selector whose result replaces folder and redraws the label through
 * updateFolderLabelText. The typed name is read back on demand with getFolderName, and the
 * keyboard is raised on the name field once the views are set up.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.DimensionExtKt;
import app.extensions.ResourceUtils;
import app.extensions.StringUtils;
import app.extensions.ViewClickKt;

import app.homepage.NoteListManager;

import app.ui.BackgroundKt;
import app.ui.KeyboardUtils;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogFolderCreatorBinding;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.theme.ThemeUtils;

import org.jetbrains.annotations.NotNull;

public final class FolderCreatorDialog extends BindingDialog<DialogFolderCreatorBinding> {
    @NotNull
    public Folder folder;

    public FolderCreatorDialog(@NotNull Folder initialFolder) {
        Intrinsics.checkNotNullParameter(initialFolder, "initialFolder");
        folder = initialFolder;
    }

    @NotNull
    public final Folder getFolder() {
        return folder;
    }

    @NotNull
    public final String getFolderName() {
        // Concatenating with "" turns the Editable into a String, and surrounding whitespace is
        // then trimmed, so "  Work " gives "Work" and a blank entry gives an empty string.
        return StringsKt.trim(getVb().folderNameEditText.getText() + "").toString();
    }

    public final void setFolder(@NotNull Folder folder) {
        Intrinsics.checkNotNullParameter(folder, "<set-?>");
        this.folder = folder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setupViews(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Read once here, this one accent colour feeds the divider, the label's tinted background
        // at 5% alpha and its icon at 60% alpha.
        int accentColor = ThemeUtils.getInstance().getTheme().getAccentColor();

        getVb().dividerView.setBackgroundColor(accentColor);
        // The trailing 2, null leaves the flag argument at its default value.
        getVb().folderLabelTextView.setBackground(BackgroundKt.createRoundedDrawable(
            DimensionExtKt.withAlpha(accentColor, 0.05F, false, 2, null),
            DimenUtils.dp2pxF(8.0F)
        ));
        getVb().folderLabelTextView.setCompoundDrawablesWithIntrinsicBounds(
            BitmapKt.tintDrawable2(ResourceUtils.getDrawable(R.drawable.ˈʽ),
                DimensionExtKt.withAlpha(accentColor, 0.6F, false, 2, null)),
            null, null, null);

        updateFolderLabelText();

        final AppCompatTextView tvFolder = getVb().folderLabelTextView;
        Intrinsics.checkNotNullExpressionValue(tvFolder, "tvFolder");
        ViewClickKt.onClick(tvFolder, view -> {
            Intrinsics.checkNotNullParameter(view, "it");
            showFolderPickerDialog(ctx);
            return Unit.INSTANCE;
        });
        getVb().folderNameEditText.requestFocus();

        // The keyboard is requested 200 ms after focus, posted through the field's own message
        // queue rather than called right away.
        getVb().folderNameEditText.postDelayed(() -> {
            KeyboardUtils.showKeyboard(getVb().folderNameEditText);
        }, 200);
    }

    @SuppressLint("SetTextI18n")
    private void updateFolderLabelText() {
        // The folder path is converted by toRelativePath, and an empty result is replaced by a
        // fallback string before it goes into the label's format template.
        String path = NoteFileUtils.toRelativePath(folder.getPath());
        if (StringUtils.isEmpty(path)) {
            path = ResourceUtils.getString(R.string.Y);
        }
        getVb().folderLabelTextView.setText(String.format(ResourceUtils.getString(R.string.יﹳ), path));
    }

    private void showFolderPickerDialog(Context context) {
        // Only a FragmentActivity supplies the support fragment manager the selector needs, so
        // with any other context the tap does nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        NoteListManager.showFolderSelector(activity, fragmentManager, ResourceUtils.getString(R.string.יᵢ), folder -> {
            Intrinsics.checkNotNullParameter(folder, "it");
            // The field is replaced before the label is redrawn because updateFolderLabelText
            // reads folder.
            setFolder(folder);
            updateFolderLabelText();
            return Unit.INSTANCE;
        });
    }
}
