/*
 * Records audio notes into a folder and reports live loudness to registered listeners.
 * openRecordDialog asks for a permission and then shows a record dialog bound to the folder.
 * startRecording builds and starts the MediaRecorder and posts the first amplitude message;
 * handleMessage and notifyAmplitude re-post it every 100 ms. stopRecording stops the recorder,
 * imports the file into the notes repository and cancels pending ticks. All state is static, so
 * every caller shares the same recorder, output path, start time and flag, and the default folder
 * path is kept in the KV store under folderKey.
 */
package app.lorvara;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.FileNaming;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.utils.store.KV;

import app.notes.repo.NotesRepo;
import app.blur.MenuDialog;
import app.dialog2.AudioRecordDialog;
import app.drarerio.DialogStyle;
import app.drarerio.DialogKtxKt;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import app.social.PermissionRequestKt;
import app.drawing.BackgroundKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nAudioNoteManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioNoteManager.kt\nme/drarebex/leafnote/manager/note/AudioNoteManager\n+ 2 DialogKtx.kt\nme/drarebex/leafnote/widget/DialogKtxKt\n+ 3 BeautyDialog.kt\nme/drarebex/uix/widget/dialog/BeautyDialogKt\n*L\n1#1,204:1\n98#2,10:205\n108#2,7:216\n531#3:215\n*S KotlinDebug\n*F\n+ 1 AudioNoteManager.kt\nme/drarebex/leafnote/manager/note/AudioNoteManager\n*L\n189#1:205,10\n189#1:216,7\n189#1:215\n*E\n")
public final class AudioNoteManager {
    /**
     * Message code for amplitude ticks; handleMessage, startRecording, notifyAmplitude and
     * stopRecording use the literal 18, which must stay equal to this value.
     */
    public static final int MSG_AMPLITUDE = 18;
    /**
     * Delay in milliseconds between amplitude ticks; the literal 100L used where ticks are posted
     * must match it.
     */
    public static final long AMPLITUDE_INTERVAL = 100L;

    /**
     * Non-null only after prepare and start succeed, and reset to null by stopRecording whether or
     * not stop succeeds.
     */
    @Nullable
    public static MediaRecorder recorder;

    /**
     * Set before prepare, so it still holds the path of a recording that failed to start.
     */
    @Nullable
    public static String outputPath;
    /**
     * Wall-clock millis taken right after a successful start; notifyAmplitude subtracts it to
     * report elapsed time.
     */
    public static long startTime;

    @NotNull
    public static final String folderKey = "__audio_note_folder__";
    /**
     * Bound to the main looper, so handleMessage and every onAmplitude callback run on the main
     * thread.
     */
    @NotNull
    public static final Handler handler = new Handler(Looper.getMainLooper(), message -> handleMessage(message));

    /**
     * A listener must not add or remove listeners inside onAmplitude, because notifyAmplitude
     * walks this list with a for-each iterator, which throws ConcurrentModificationException on
     * such changes.
     */
    @NotNull
    public static final List<RecordingListener> listeners = new ArrayList<>();
    public static boolean recording;

    @NotNull
    public static final AudioNoteManager INSTANCE = new AudioNoteManager();

    @JvmStatic
    public static final void clearAudioNoteFolder() {
        // After removal, getAudioNoteFolder returns null and getFolderDisplayName shows the
        // default label when KV yields an empty string for the missing key.
        KV.get().remove(folderKey);
    }

    @JvmStatic
    @Nullable
    public static final Folder getAudioNoteFolder() {
        String folderPath = getFolderPath();
        // An empty path means no folder has been chosen, so no repository lookup is made.
        if (TextUtils.isEmpty(folderPath)) {
            return null;
        }
        return NotesRepo.Companion.getInstance().findFolder(folderPath);
    }

    @JvmStatic
    @NotNull
    public static final String getFolderPath() {
        String string = KV.get().getString(folderKey);
        // Throws if KV returns null, so callers never receive a null path.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @JvmStatic
    @NotNull
    public static final String getFolderDisplayName() {
        String folderPath = getFolderPath();
        if (TextUtils.isEmpty(folderPath)) {
            return ResourceUtils.getString(R.string.default_audio_folder);
        }
        // An empty relative path means the chosen folder is the notes root; for example, an unset
        // path gives the default audio folder label, while the root gives the root-folder label.
        String relativePath = NoteFileUtils.toRelativePath(folderPath);
        return TextUtils.isEmpty(relativePath) ? ResourceUtils.getString(R.string.root_folder) : relativePath;
    }

    // Every amplitude tick is consumed here; the message is always reported as handled.
    public static final boolean handleMessage(Message it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Other message codes are dropped but still reported as handled.
        if (it.what == 18) {
            INSTANCE.notifyAmplitude();
        }
        return true;
    }

    @JvmStatic
    public static final boolean isRecording() {
        return recording;
    }

    @JvmStatic
    public static final void openRecordDialog(@NotNull MainActivity activity, @NotNull Folder folder) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(folder, "folder");
        // The record dialog opens only from the grant callback, not directly.
        PermissionRequestKt.requestPermission$default(activity, null, () -> {
            onPermissionGranted(activity, folder);
            return Unit.INSTANCE;
        }, 1, null);
    }

    public static final void onPermissionGranted(MainActivity activity, Folder folder) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(folder, "$folder");
        INSTANCE.showRecordDialog(activity, folder);
    }

    @JvmStatic
    public static final void addRecordingListener(@NotNull RecordingListener onRecordingListener) {
        Intrinsics.checkNotNullParameter(onRecordingListener, "onRecordingListener");
        List<RecordingListener> list = listeners;
        // A duplicate registration is ignored, so each listener gets one callback per tick.
        if (!list.contains(onRecordingListener)) {
            list.add(onRecordingListener);
        }
    }

    @JvmStatic
    public static final void setFolderPath(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Stores the path that getFolderPath, getAudioNoteFolder and getFolderDisplayName read
        // back.
        KV.get().put(folderKey, path);
    }

    @JvmStatic
    public static final void startRecording(@NotNull Folder folder) {
        Object obj;
        Intrinsics.checkNotNullParameter(folder, "folder");
        // The file name comes from the date-based naming scheme plus ".mp3" and is placed directly
        // in the folder's path.
        String newName = FileNaming.DATE_FORMAT_2.newName();
        outputPath = new File(folder.getPath(), newName + ".mp3").getAbsolutePath();
        MediaRecorder it = new MediaRecorder();
        // Source, output format and encoder are set before the output file and prepare, the order
        // MediaRecorder requires.
        it.setAudioSource(1);
        it.setOutputFormat(1);
        it.setAudioEncoder(1);
        it.setOutputFile(outputPath);
        try {
            Result.Companion companion = Result.Companion;
            // The flag, the start time and the first tick are set only after start returns. If
            // prepare or start throws, none of them changes.
            it.prepare();
            it.start();
            recording = true;
            startTime = System.currentTimeMillis();
            obj = Boolean.valueOf(handler.sendEmptyMessageDelayed(18, 100L));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = ResultKt.createFailure(th);
        }
        Throwable exception = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (exception != null) {
            exception.printStackTrace();
            String message = exception.getMessage();
            // Shows the exception message, or a generic retry string when the message is null.
            ToastHelper.showToast$default(message == null ? ResourceUtils.getString(R.string.have_a_try) : message, false, 2, null);
            it.release();
        }
        // The recorder is stored only if prepare/start succeeded; a failed one is released above.
        recorder = exception == null ? it : null;
    }

    @JvmStatic
    public static final void stopRecording() {
        Object obj;
        // Does nothing when no recorder is active, including after a failed start.
        MediaRecorder recorder = AudioNoteManager.recorder;
        if (recorder != null) {
            try {
                Result.Companion companion = Result.Companion;
                try {
                    recorder.stop();
                } finally {
                    // The flag is cleared and the recorder released even if stop() throws.
                    recording = false;
                    recorder.release();
                }
                obj = Unit.INSTANCE;
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                obj = ResultKt.createFailure(th);
            }
            // A failure from stop is reported the same way as a start failure, and the file is not
            // imported.
            Throwable exception = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
            if (exception != null) {
                exception.printStackTrace();
                String message = exception.getMessage();
                ToastHelper.showToast$default(message == null ? ResourceUtils.getString(R.string.have_a_try) : message, false, 2, null);
            }
            // On success, import the recorded file and tell the user where it was saved
            if (!(obj instanceof Result.Failure)) {
                // The import and the saved-to toast happen only when stop succeeded and the output
                // exists as a regular file. The toast shows the path relative to the notes root.
                String str = outputPath;
                if (str != null) {
                    File file = new File(str);
                    if (file.isFile() && file.exists()) {
                        NotesRepo.Companion.getInstance().importNoteFile(file);
                        String relativePath = NoteFileUtils.toRelativePath(str);
                        String format = String.format(ResourceUtils.getString(R.string.audio_saved_to), Arrays.copyOf(new Object[]{relativePath}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                        ToastHelper.showToast(format, false);
                    }
                }
            }
            // Cleared on both success and failure; removing the pending tick ends the
            // notifyAmplitude re-post chain.
            AudioNoteManager.recorder = null;
            handler.removeMessages(18);
        }
    }

    @JvmStatic
    public static final void removeRecordingListener(@NotNull RecordingListener onRecordingListener) {
        Intrinsics.checkNotNullParameter(onRecordingListener, "onRecordingListener");
        List<RecordingListener> list = listeners;
        if (list.contains(onRecordingListener)) {
            list.remove(onRecordingListener);
        }
    }

    private AudioNoteManager() {
    }

    public final void notifyAmplitude() {
        // Each listener gets the recorder's max amplitude, or 0 once the recorder is gone, and the
        // elapsed ms; started at 1000 and now 3500 gives 2500.
        for (RecordingListener it : listeners) {
            MediaRecorder mediaRecorder = recorder;
            it.onAmplitude(mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : 0, System.currentTimeMillis() - startTime);
        }
        // Re-posts unconditionally, so ticks continue until stopRecording removes them.
        handler.sendEmptyMessageDelayed(18, 100L);
    }

    public final void showRecordDialog(MainActivity activity, Folder folder) {
        // Colors follow the current theme, with the background blended against the menu dialog
        // color. Back and outside touches can't cancel the dialog, and dismissal is forwarded to
        // the recording content.
        ThemeStyle currentTheme = ThemeUtils.Companion.getInstance().getTheme();
        int lockState = DialogStyle.INSTANCE.getLockState(false);
        MenuDialog.NoteDialogBuilder builder = new MenuDialog.NoteDialogBuilder();
        builder.setDarkTheme(currentTheme.isDarkTheme());
        builder.setBackgroundColor(BackgroundKt.blendColor(currentTheme.getBackgroundColor(), MenuDialog.Colors.INSTANCE.getBackground()));
        builder.setLockState(lockState);
        DialogKtxKt.setTitle(builder, R.string.record_audio, Gravity.CENTER, null);
        AudioRecordDialog content = new AudioRecordDialog(folder);
        builder.setContent(content);
        builder.setOnDismiss(dialog -> {
            content.onDismiss();
            return Unit.INSTANCE;
        });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        MenuDialog menuDialog = builder.create();
        // The fragment tag lets the fragment manager identify this dialog.
        menuDialog.show(activity.getSupportFragmentManager(), "audio-record-dialog");
    }

    /**
     * Receives the peak amplitude and the milliseconds elapsed since recording started, once per
     * tick on the main thread.
     */
    public interface RecordingListener {
        void onAmplitude(int amplitude, long duration);
    }
}
