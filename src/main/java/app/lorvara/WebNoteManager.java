/*
 * Keeps the chosen web-note folder as a path string in the KV store and resolves it through the
 * notes repository for lookup and display. It falls back to resource strings when no path is set
 * or the folder is gone. It also builds a themed input dialog whose confirm button normalises the
 * typed address and starts the web clip activity with the dialog's selected folder. A trial
 * counter lives in the same store as an encoded marker, and the increment here shares its decoding
 * loop with the readers in WebNoteTrialKt.
 */
package app.lorvara;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.DialogKt;
import app.blur.MenuDialog;
import app.colors.ColorUtils;
import app.dialog2.WebNoteInputDialog;
import app.extensions.KeyHelper;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import app.drarerio.DialogKtxKt;
import app.drarerio.DialogStyle;
import app.notes.repo.NotesRepo;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.compose.WebClipDialogActivity;
import me.drarebex.utils.store.KV;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

public final class WebNoteManager {
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String WEB_NOTE_FOLDER_KEY = "__web_note_folder__";
    public static final int MAX_TRIAL_COUNT = 10;
    @org.jetbrains.annotations.NotNull()
    public static final WebNoteManager INSTANCE = new WebNoteManager();

    @kotlin.jvm.JvmStatic()
    @org.jetbrains.annotations.Nullable()
    public static final Folder getWebNoteFolder() {
        String path = getWebNoteFolderPath();
        // An empty path means no folder was chosen, so the repository is not queried.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return NotesRepo.Companion.getInstance().findFolder(path);
    }

    @kotlin.jvm.JvmStatic()
    public static final void clearWebNoteFolder() {
        KV.get().remove(WEB_NOTE_FOLDER_KEY);
    }

    @kotlin.jvm.JvmStatic()
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getWebNoteFolderPath() {
        String path = KV.get().getString(WEB_NOTE_FOLDER_KEY);
        // Throws NullPointerException if the store returns null, so callers always receive a
        // non-null string, possibly empty.
        Intrinsics.checkNotNullExpressionValue(path, "getString(...)");
        return path;
    }

    @kotlin.jvm.JvmStatic()
    public static final void setWebNoteFolderPath(@org.jetbrains.annotations.NotNull()
    java.lang.String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        KV.get().put(WEB_NOTE_FOLDER_KEY, path);
    }

    @kotlin.jvm.JvmStatic()
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getFolderDisplayName() {
        String path = getWebNoteFolderPath();
        String name;
        // There are three outcomes: no stored path gives the default-folder label, a path whose
        // folder is missing or has an empty name gives the missing-folder label, and otherwise the
        // folder's own name is returned.
        if (TextUtils.isEmpty(path)) {
            name = ResourceUtils.getString(R.string.web_note_default_folder);
        } else {
            Folder folder = NotesRepo.Companion.getInstance().findFolder(path);
            name = folder != null ? folder.getName() : null;
            if (TextUtils.isEmpty(name)) {
                name = ResourceUtils.getString(R.string.web_note_folder_missing);
            }
        }
        return name;
    }

    @kotlin.jvm.JvmStatic()
    public static final void showWebClipDialog(@org.jetbrains.annotations.NotNull()
    androidx.appcompat.app.AppCompatActivity activity, @org.jetbrains.annotations.NotNull()
    me.drarebex.leafnote.model.Folder folder) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(folder, "folder");
        // The input view is seeded with the given folder and later asked for the folder the user
        // selected, which is the one passed on to the clip activity.
        WebNoteInputDialog inputDialog = new WebNoteInputDialog(folder);
        ThemeStyle style = ThemeUtils.Companion.getInstance().getTheme();
        int dialogStyle = DialogStyle.getLockState(false);
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setDarkTheme(style.isDarkTheme());
        // The background is the theme colour with the menu dialog's shared alpha applied.
        builder.setBackgroundColor(ColorUtils.withAlpha(style.getBackgroundColor(), MenuDialog.Background.Companion.getAlpha()));
        builder.setDialogStyle(dialogStyle);
        DialogKtxKt.setTitle(builder, R.string.web_note_input_title, Gravity.CENTER, null);
        builder.setContent(inputDialog);
        // Cancel dismisses; confirm reads the input and leaves the dialog open while it is empty.
        DialogKtxKt.setDefaultButtons(builder, null, custom -> Unit.INSTANCE, (dialog, action, input) -> {
            DialogKt.dismissDialog(dialog);
            return Unit.INSTANCE;
        }, (dialog, action, input) -> {
            String url = inputDialog.getInputText();
            if (url.length() == 0) {
                ToastHelper.showToast(R.string.web_note_url_empty, false, 2, null);
                return Unit.INSTANCE;
            }
            // add a scheme when the input has none
            String fullUrl = !StringsKt.startsWith(url, "http", true) ? "https://" + url : url;
            WebClipDialogActivity.Companion.start(activity, fullUrl, inputDialog.getSelectedFolder());
            DialogKt.dismissDialog(dialog);
            return Unit.INSTANCE;
        });
        // The dialog is shown on the activity's support fragment manager under a fixed tag.
        builder.build().show(activity.getSupportFragmentManager(), "web-input-dialog");
    }

    @kotlin.jvm.JvmStatic()
    public static final void incrementTrialCount() {
        // Reads and writes the same encoded key, so the value written here is what the trial
        // readers decode.
        String key = KeyHelper.encode("_web_note_trial_count_");
        String readKey = KeyHelper.encode("_web_note_trial_count_");
        String stored = KV.get().getString(readKey, "");
        Intrinsics.checkNotNull(stored);
        // the stored value is the encoded marker of the current count; an unrecognised one counts as the maximum
        int count;
        if (stored.length() == 0) {
            count = 0;
        } else {
            count = 10;
            // The loop checks markers 1 to 10 without stopping early, and a match sets count to
            // that number.
            for (int i = 1; i < 11; i++) {
                if (KeyHelper.matches(KeyHelper.encode("__current_count_" + i + "__"), stored)) {
                    count = i;
                }
            }
        }
        // Worked cases: an empty store gives 0 and writes marker 1, and marker 3 writes marker 4.
        // At 10 it writes marker 11, which no reader loop matches, so it reads back as 10 again.
        int next = count + 1;
        KV.get().put(key, KeyHelper.encode("__current_count_" + next + "__"));
    }
}
