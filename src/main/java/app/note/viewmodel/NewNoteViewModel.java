package app.note.viewmodel;

import android.app.Application;

import base.BaseViewModel;

import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import files.ImageType;
import drawer.FolderDrawer;
import app.lorvara.LorvaRaManager;
import app.image3.WorkingFolderStore;
import app.notes.repo.NoteRepo;
import app.notes.repo.NotesRepo;

import annotations.NotNull;

/**
 * Creates a note in the current folder and reports progress and outcome under the Note key.
 */
public final class NewNoteViewModel extends BaseViewModel {
    public NewNoteViewModel(@NotNull Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "application");
    }

    public final void createNote(@NotNull String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Falls back from the drawer's folder to the working folder, then to the repository's current folder
        Folder folder = FolderDrawer.getCurrentFolder();
        if (folder == null && (folder = WorkingFolderStore.instance.getWorkingFolder()) == null) {
            folder = NotesRepo.Companion.getInstance().getCurrentFolder(); }
        ImageType markdownMode = LorvaRaManager.getMarkdownMode();
        Note note = new Note(null, null, null, null, 0L, markdownMode, folder, 31, null);
        // Loading is published before the save starts, so observers see it before either outcome
        // callback.
        BaseViewModel.startLoading$default(this, Note.class, null, false, null, null, null, null, null, 254, null);
        final class ContentConsumer extends Lambda implements Function1 {
            public ContentConsumer() {
                super(1);
            }
            public final void invoke(@NotNull String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Every failure carries the fixed code "-1", so the repository's message is the
                // only detail that tells failures apart.
                BaseViewModel.updateError$default(NewNoteViewModel.this, Note.class, "-1", it, null, false, null, null, null, null, null, 1016, null);
            }
            @Override
            public Object invoke(Object o) {
                invoke((String) o);
                return Unit.INSTANCE; }
        }
        final class QuadConsumer extends Lambda implements Function0 {
            public QuadConsumer() {
                super(0);
            }
            @Override
            public Object invoke() {
                update();
                return Unit.INSTANCE; }
            public final void update() {
                // Success publishes the same Note instance that was handed to saveNoteContent.
                BaseViewModel.updateValue$default(NewNoteViewModel.this, Note.class, note, null, false, null, null, null, null, null, 508, null); }
        }
        NoteRepo.Companion.getInstance().saveNoteContent(text, "", note, new QuadConsumer(), new ContentConsumer()); }
}
