/*
 * Creates a note from Markdown text in a named folder or the current one, saves its content
 * through NoteRepo, and publishes either the created Note or the save error under the Note key.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import base.BaseViewModel;
import app.notes.repo.NoteRepo;
import app.notes.repo.NotesRepo;
import app.lorvara.LorvaRaManager;

/**
 * 新建文件的ViewModel
 */
public final class NewNoteViewModel extends BaseViewModel {
    public NewNoteViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * 从Markdown文本创建文件
     */
    public final void createNoteFromMarkdown(@NotNull String markdown, @Nullable String folderName) {
        Intrinsics.checkNotNullParameter(markdown, "markdown");
        // The current folder is the fallback. It is kept when folderName is null or empty, or when
        // findFolder finds no match; for example, a name that matches no folder still saves into
        // the current folder.
        Folder folder = NotesRepo.Companion.getInstance().getCurrentFolder();
        if (!TextUtils.isEmpty(folderName)) {
            NotesRepo instance = NotesRepo.Companion.getInstance();
            // TextUtils.isEmpty returned false, so folderName is non-null at this point.
            Intrinsics.checkNotNull(folderName);
            Folder findFolder = instance.findFolder(folderName);
            if (findFolder != null) {
                folder = findFolder;
            }
        }
        // The note is created with an empty name, the mode from LorvaRaManager and the resolved
        // folder. It is final so the success callback can publish this same instance once the save
        // completes.
        final Note create = Note.Companion.create("", LorvaRaManager.getMarkdownMode(), folder);
        NoteRepo.Companion.getInstance().saveNoteContent(markdown, "", create, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onNoteCreated();
                return Unit.INSTANCE;
            }

            private void onNoteCreated() {
                BaseViewModel.setSuccess(NewNoteViewModel.this, Note.class, create, null, false, null, null, null, null, null, 508, null);
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String str) {
                onError(str);
                return Unit.INSTANCE;
            }

            private void onError(@NotNull String str) {
                Intrinsics.checkNotNullParameter(str, "it");
                // The save error callback carries only a message, so an empty code is used.
                BaseViewModel.setFailed(NewNoteViewModel.this, Note.class, "", str, null, false, null, null, null, null, null, 1016, null);
            }
        });
    }
}
