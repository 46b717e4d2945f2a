/*
 * Collects text for a web note and the folder it goes into. The folder label shows
 * WebNoteManager's display name. Tapping it opens a change/reset menu when a web note folder path
 * is stored, or the folder selector when none is. Choosing a folder stores its path with
 * WebNoteManager, updates selectedFolder and refreshes the label. Reset clears the stored folder
 * and restores the folder given at launch. Callers read the trimmed input through getInputText and
 * the target through getSelectedFolder.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;

import app.lorvara.WebNoteManager;
import app.homepage.NoteListManager;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogWebNoteInputBinding;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.theme.ThemeUtils;

import org.jetbrains.annotations.NotNull;

import ui.BackgroundKt;
import ui.ViewUtils;

import app.extensions.BitmapKt;
import utils.ColorUtils;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import app.extensions.ViewClickKt;

public final class WebNoteInputDialog extends BindingDialog<DialogWebNoteInputBinding> {
    /** The folder passed in at launch time — used as the reset target. */
    @NotNull
    public final Folder originalFolder;
    /** The folder currently selected. */
    @NotNull
    public Folder selectedFolder;

    public WebNoteInputDialog(@NotNull Folder initialFolder) {
        originalFolder = initialFolder;
        selectedFolder = initialFolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindContent(@NotNull Context ctx) {
        // The accent color is read once at bind, so a theme change while the dialog is open does
        // not recolor it.
        int accentColor = ThemeUtils.Companion.getInstance().getTheme().getAccentColor();

        getBinding().divider.setBackgroundColor(accentColor);
        // The label background is the accent at 0.05 alpha with 8 dp rounded corners. The folder
        // icon is tinted with the accent at 0.6 alpha.
        getBinding().folderLabel.setBackground(BackgroundKt.createRoundedBackground(ColorUtils.adjustAlpha(accentColor, 0.05f, false, 2, null), DimenUtils.dp(8F)));
        getBinding().folderLabel.setCompoundDrawablesWithIntrinsicBounds(BitmapKt.tintDrawable(ResourceUtils.getDrawable(R.drawable.drawableIdFolderLabel), ColorUtils.adjustAlpha(accentColor, 0.6f, false, 2, null)), null, null, null);

        updateFolderLabel();

        ViewClickKt.setClickListener(getBinding().folderLabel, view -> {
            // The stored path is checked at click time, so after a choice or a reset the next tap
            // takes the matching branch.
            if (!TextUtils.isEmpty(WebNoteManager.getWebNoteFolderPath())) {
                showFolderMenu(ctx);
            } else {
                showFolderChooser(ctx);
            }
            return Unit.INSTANCE;
        });
    }

    @NotNull
    public final Folder getSelectedFolder() {
        return selectedFolder;
    }

    /** Returns the current user input from the EditText. */
    @NotNull
    public final String getInputText() {
        // Surrounding whitespace is trimmed, so input made only of spaces comes back as an empty
        // string.
        return StringsKt.trim(String.valueOf(getBinding().inputEditText.getText())).toString();
    }

    public final void setSelectedFolder(@NotNull Folder folder) {
        selectedFolder = folder;
    }

    private void showFolderChooser(Context ctx) {
        FragmentActivity activity = null;
        // Only a FragmentActivity context can host the selector. Any other context returns here
        // and nothing is shown.
        if (ctx instanceof FragmentActivity) {
            activity = (FragmentActivity) ctx;
        }
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "getSupportFragmentManager(...)");

        NoteListManager.showFolderSelector(
                activity,
                manager,
                ResourceUtils.getString(R.string.stringIdSelectFolder),
                new Function1<Folder, Unit>() {
                    @Override
                    public Unit invoke(Folder folder) {
                        // The path is stored before the label is refreshed, because
                        // updateFolderLabel reads the name from WebNoteManager and not from
                        // selectedFolder.
                        WebNoteManager.setWebNoteFolderPath(folder.getPath());
                        setSelectedFolder(folder);
                        updateFolderLabel();
                        ToastHelper.showToast(R.string.stringIdFolderUpdated, false, 2, null);
                        return Unit.INSTANCE;
                    }
                });
    }

    private void showFolderMenu(Context ctx) {
        // 8388661 = Gravity.TOP | Gravity.END
        PopupMenu popup = new PopupMenu(ctx, getBinding().folderLabel, 8388661);

        // Ids 1 and 2 are matched in the click listener below. Order values 0 and 1 place "change"
        // above "reset".
        popup.getMenu()
                .add(0, 1, 0, ResourceUtils.getString(R.string.stringIdChangeFolder))
                .setIcon(BitmapKt.tintDrawable(ResourceUtils.getDrawable(R.drawable.drawableIdChangeFolder), ThemeUtils.Companion.getInstance().getTheme().getImageTintColor()));
        popup.getMenu()
                .add(0, 2, 1, ResourceUtils.getString(R.string.stringIdResetFolder))
                .setIcon(BitmapKt.tintDrawable(ResourceUtils.getDrawable(R.drawable.drawableIdResetFolder), ThemeUtils.Companion.getInstance().getTheme().getImageTintColor()));

        // Makes the tinted icons visible in the popup.
        ViewUtils.setMenuIconsVisible(popup.getMenu(), true);

        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                showFolderChooser(ctx);
            } else if (item.getItemId() == 2) {
                WebNoteManager.clearWebNoteFolder();
                // Reset restores originalFolder locally after clearing the stored folder, and the
                // label then shows whatever WebNoteManager reports.
                selectedFolder = originalFolder;
                updateFolderLabel();
            }
            // Returns true for every item, so the click is treated as handled even for unknown
            // ids.
            return true;
        });

        popup.show();
    }

    @SuppressLint("SetTextI18n")
    private void updateFolderLabel() {
        TextView textView = getBinding().folderLabel;
        String str = ResourceUtils.getString(R.string.stringIdFolderFormat);
        // The format receives one argument, the display name from WebNoteManager.
        Object[] objArr = {WebNoteManager.getFolderDisplayName()};
        String format = String.format(str, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        textView.setText(format);
    }
}
