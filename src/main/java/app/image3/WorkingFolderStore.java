/*
 * Stores which folder is the working folder in the KV key-value store and reads it back through
 * NotesRepo. saveWorkingFolder writes a folder path, or an all-notes marker for null.
 * getWorkingFolder looks up any stored value and falls back to the repo's current folder when
 * nothing is stored. clear removes the key.
 */
package app.image3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.extensions.ResourceUtils;
import app.notes.repo.NotesRepo;

import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.utils.store.KV;

public final class WorkingFolderStore {

    @NotNull
    public static final String defaultAllNotesFolderKey = "LEAF_NOTE_DEFAULT_ALL_NOTES_FOLDER";
    @NotNull
    public static final String workingStateFolderKey = "___working_state_folder";
    @NotNull
    public static final WorkingFolderStore instance = new WorkingFolderStore();


    @Nullable
    public final Folder getWorkingFolder() {
        String savedFolderKey = KV.get().getString(WorkingFolderStore.workingStateFolderKey, "");
        Folder workingFolder;
        if (!android.text.TextUtils.isEmpty(savedFolderKey)) {
            NotesRepo recorder = NotesRepo.Companion.getInstance();
            Intrinsics.checkNotNull(savedFolderKey);
            // Any non-empty stored value, including the all-notes marker, is looked up by path
            // through findFolder.
            workingFolder = recorder.findFolder(savedFolderKey);
        } else {
            // Reached only when the stored value is empty or missing, so the current folder is
            // returned.
            workingFolder = android.text.TextUtils.equals(savedFolderKey, WorkingFolderStore.defaultAllNotesFolderKey) ? null : NotesRepo.Companion.getInstance().getCurrentFolder();
        }
        return workingFolder;
    }

    public final void saveWorkingFolder(@Nullable Folder folder) {
        KV kv = KV.get();
        String path;
        // A null folder or null path stores the all-notes marker instead of a path.
        if (folder == null || (path = folder.getPath()) == null) {
            path = WorkingFolderStore.defaultAllNotesFolderKey;
        }
        kv.put(WorkingFolderStore.workingStateFolderKey, path);
    }

    public final void clear() {
        KV.get().remove(WorkingFolderStore.workingStateFolderKey);
    }

    @NotNull
    public final String getFolderTitle(@Nullable Folder folder) {
        String name;
        // The current folder, including null when both are null, gets the current-folder label.
        // Otherwise null or an unnamed folder gets the all-notes label, and any other folder shows
        // its name.
        return Intrinsics.areEqual(folder, NotesRepo.Companion.getInstance().getCurrentFolder()) ? ResourceUtils.getString(R.string.stringIdCurrentFolder) : (folder == null || (name = folder.getName()) == null) ? ResourceUtils.getString(R.string.stringIdAllNotes) : name;
    }
}
