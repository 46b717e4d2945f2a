/*
 * Keeps the notes data location in the KV store, either as an external folder path or as an
 * internal root name. Both setters write the store and then run the same follow-up: refresh the
 * drawer sections, clear the audio-note, web-note and working-folder caches, and notify widgets
 * that the data changed. The permission helpers branch on API level: all-files access on 30+, the
 * read and write runtime permissions on 23 to 29, and LegacyStorage below that. requestPermission
 * either asks for access or shows a dialog that cannot be cancelled, which relaunches MainActivity
 * and exits the process.
 */
package app.sync2;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;

import app.dialog.DialogAction;
import app.blur.MenuDialog;
import app.common2.GlobalCustomKt;
import app.lorvara.AudioNoteManager;
import app.lorvara.WebNoteManager;
import app.extensions.DialogTags;
import app.extensions.ResourceUtils;
import app.drarerio.DialogKtxKt;
import app.drarerio.DialogStyle;
import app.image3.WorkingFolderStore;

import drawer.DrawerSection;
import app.colors.ColorsKt;
import widget.InputView;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.store.KV;

import kotlin.Unit;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dirs.AppDirs;
import storage.LegacyStorage;

public final class DataSourceManager {
    /**
     * Store key for the external folder path. Most methods below spell the literal out, so the
     * literal and this constant must stay identical.
     */
    @NotNull
    public static final String externalPathKey = "__data_source_external_path__";
    @NotNull
    public static final DataSourceManager INSTANCE = new DataSourceManager();
    /**
     * Store key for the internal root name. When it is absent, getInternalRoot falls back to
     * "notes".
     */
    @NotNull
    public static final String internalRootKey = "__internal_data_source_root__";

    /**
     * Saves file.getPath() exactly as the File was built, without resolving it, and leaves the
     * internal root key alone.
     */
    @JvmStatic
    public static final void setExternalPath(@NotNull File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        KV.get().put("__data_source_external_path__", file.getPath());
        // These follow-up steps match setInternalRoot, so a change to one sequence should be
        // mirrored in the other.
        DrawerSection.refresh();
        AudioNoteManager.clearAudioNoteFolder();
        WebNoteManager.clearWebNoteFolder();
        WorkingFolderStore.instance.clear();
        Application app2 = UtilsApp.getApp();
        Intrinsics.checkNotNullExpressionValue(app2, "getApp(...)");
        GlobalCustomKt.notifyWidgetDataChanged(app2);
    }

    /**
     * Removing the external key is what makes isExternalPathSet false afterwards. Passing "notes"
     * therefore also makes isUsingInternalDefault true.
     */
    @JvmStatic
    public static final void setInternalRoot(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        KV.get().remove("__data_source_external_path__");
        KV.get().put("__internal_data_source_root__", name);
        DrawerSection.refresh();
        AudioNoteManager.clearAudioNoteFolder();
        WebNoteManager.clearWebNoteFolder();
        WorkingFolderStore.instance.clear();
        Application app2 = UtilsApp.getApp();
        Intrinsics.checkNotNullExpressionValue(app2, "getApp(...)");
        GlobalCustomKt.notifyWidgetDataChanged(app2);
    }

    /**
     * Returns "" when no external folder was chosen, so callers get an empty string rather than
     * null.
     */
    @JvmStatic
    @NotNull
    public static final String getExternalPath() {
        String it = KV.get().getString("__data_source_external_path__", "");
        Intrinsics.checkNotNullExpressionValue(it, "getString(...)");
        return it;
    }

    /**
     * The "notes" fallback here is the same literal that isUsingInternalDefault compares against.
     */
    @JvmStatic
    @NotNull
    public static final String getInternalRoot() {
        String it = KV.get().getString("__internal_data_source_root__", "notes");
        Intrinsics.checkNotNullExpressionValue(it, "getString(...)");
        return it;
    }

    /**
     * Strips the app base path from the stored external path. For example, with base
     * "/storage/emulated/0" and a stored path of "/storage/emulated/0/Notes", the result is
     * "/Notes". A stored path that does not contain the base is returned whole.
     */
    @JvmStatic
    @Nullable
    public static final String getExternalPathRelative() {
        String basePath = KV.get().getString(externalPathKey);
        String externalFolder = AppDirs.getBasePath();
        // If either lookup gives null, checkNotNull throws here instead of the method returning
        // null.
        Intrinsics.checkNotNull(basePath);
        Intrinsics.checkNotNull(externalFolder);
        if (StringsKt.contains((CharSequence) basePath, (CharSequence) externalFolder, false)) {
            return StringsKt.removePrefix(basePath, (CharSequence) externalFolder);
        }
        return basePath;
    }

    /**
     * Runs action only when the two codes are equal and storage access is held. For example, (30,
     * 30) with access runs it, while (29, 30) skips it. In both skip cases the caller gets no
     * signal.
     */
    @JvmStatic
    public static final void runIfStorageGranted(@NotNull Context context, int sdkCodeToCheck, int minSdkCode, @NotNull Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(action, "action");
        if (sdkCodeToCheck == minSdkCode && hasStoragePermission(context)) {
            action.invoke();
        }
    }

    @JvmStatic
    public static final boolean hasStoragePermission(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A value of 0 is PackageManager.PERMISSION_GRANTED. On 23 to 29 both read and write must
        // be granted; if either is missing the result is false.
        return Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager() : Build.VERSION.SDK_INT >= 23 ? ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 : LegacyStorage.hasLegacyPermission();
    }

    @JvmStatic
    public static final boolean isUsingInternalDefault() {
        // True only with no external path and the root at its default name.
        return !isExternalPathSet() && Intrinsics.areEqual(getInternalRoot(), "notes");
    }

    @JvmStatic
    public static final boolean isExternalPathSet() {
        // The "" default means a missing key counts as not set, just like an empty stored value.
        return !TextUtils.isEmpty(KV.get().getString("__data_source_external_path__", ""));
    }

    /**
     * On API 30+ the answer comes back through the fragment's onActivityResult; on 23 to 29 it
     * arrives through onRequestPermissionsResult, both with requestCode. Below 23 nothing is
     * requested.
     */
    @JvmStatic
    public static final void requestStoragePermission(@NotNull Fragment fragment, int requestCode) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            // The package URI opens the settings page for this app, not the general list.
            // fragment.getContext() requires the fragment to be attached.
            intent.setData(Uri.parse(Intrinsics.stringPlus("package:", fragment.getContext().getPackageName())));
            fragment.startActivityForResult(intent, requestCode);
        } else if (Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }

    /**
     * Builds a themed dialog with a title, a message and one confirm button, and shows it on the
     * activity's support fragment manager.
     */
    @JvmStatic
    public static final void showRestartDialog(@NotNull final AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String tag = DialogTags.getTag();
        final ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        int lockState = DialogStyle.INSTANCE.getLockState(false);
        MenuDialog.NoteDialogBuilder builder = new MenuDialog.NoteDialogBuilder();
        builder.setDarkTheme(theme.isDarkTheme());
        builder.setBackgroundColor(ColorsKt.withAlpha(theme.getBackgroundColor(), MenuDialog.Palette.INSTANCE.tintColor()));
        builder.setLockState(lockState);
        DialogKtxKt.setTitle(builder, ResourceUtils.getString(R.string.stringIdTitle), android.view.Gravity.CENTER, null);
        DialogKtxKt.setMessage(builder, ResourceUtils.getString(R.string.stringIdMessage), android.view.Gravity.CENTER, null, b -> Unit.INSTANCE);
        // With cancel and outside-touch dismissal both off, the confirm button is the only way to
        // close the dialog.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        DialogKtxKt.setNegativeButton(builder, R.string.stringIdConfirm, null, new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(@Nullable MenuDialog it, @Nullable DialogAction action, @Nullable InputView input) {
                // Relaunch the main screen in a fresh process.
                Context context = activity;
                Intent i = new Intent(context, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                // Finishing before exit(0) closes this screen. The exit then drops every piece of
                // in-memory state, including the cleared caches, so the new launch starts from
                // scratch.
                activity.finish();
                Runtime.getRuntime().exit(0);
                return Unit.INSTANCE;
            }
        });
        builder.build().show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * After a new data folder was chosen: with storage access held the app restarts into it;
     * otherwise access is asked for first (all-files access on API 30+, the runtime permissions on
     * 23-29), and the folder takes effect on the next start.
     */
    @JvmStatic
    public static final void requestPermission(@NotNull AppCompatActivity activity) {
        if (hasStoragePermission(activity)) {
            showRestartDialog(activity);
        } else if (Build.VERSION.SDK_INT >= 30) {
            // Started without a request code, so the result never comes back here; the user has to
            // return to the app.
            activity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                    Uri.parse("package:" + activity.getPackageName())));
        } else if (Build.VERSION.SDK_INT >= 23) {
            // Request code 0 is what the activity's onRequestPermissionsResult receives. Below API
            // 23 without access, this method does nothing.
            activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }
}
