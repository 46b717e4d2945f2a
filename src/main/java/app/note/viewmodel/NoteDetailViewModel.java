/*
 * Holds the note a detail screen shows and loads its body text. parseArguments must run first to
 * take the note from the screen's arguments. fetchHeadlessContent then asks the repository for the
 * content, keeps it in headlessContent and publishes it; on failure it publishes an error instead,
 * under the String class. saveNote hands changes back to the repository with a shared callback.
 */
package app.note.viewmodel;

import android.app.Application;
import android.os.Bundle;

import base.BaseViewModel;

import java.io.Serializable;

import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.NoteArg;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.notes.repo.NoteRepo;

import annotations.NotNull;
import annotations.Nullable;

public final class NoteDetailViewModel extends BaseViewModel {
    /**
     * Null until parseArguments finds a NoteArg; while it is null, fetchHeadlessContent does
     * nothing.
     */
    @Nullable
    public Note note;
    /**
     * Starts empty and is replaced on each successful read, so it keeps the last loaded text even
     * after a later read fails.
     */
    @NotNull
    public String headlessContent = "";
    /**
     * Only setTitle changes it; no load in this class fills it in.
     */
    @NotNull
    public String title = "";

    public NoteDetailViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @Nullable
    public final Note getNote() {
        return this.note;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getHeadlessContent() {
        return this.headlessContent;
    }

    public final void parseArguments(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Serializable serializable = bundle.getSerializable("__arg_key_note_arg__");
        // A missing key or a value of another type ends in null here, and the method returns,
        // leaving any earlier note in place rather than clearing it.
        if (!(serializable instanceof NoteArg)) {
            serializable = null;
        }
        NoteArg noteArg = (NoteArg) serializable;
        if (noteArg == null) {
            return;
        }
        this.note = noteArg.getNote();
    }

    public final void fetchHeadlessContent() {
        Note note = this.note;
        // With no parsed note, no loading state, value or error is published, so observers see no
        // change.
        if (note == null) {
            return;
        }
        final class ErrorCallback extends Lambda implements Function2 {
            public ErrorCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke((String) o, (String) o1);
                return Unit.INSTANCE;
            }

            /**
             * The repository's own code and message are both passed on to the error published
             * under String.
             */
            public final void invoke(@NotNull String code, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(msg, "msg");
                BaseViewModel.updateError$default(NoteDetailViewModel.this, String.class, code, msg, null, false, null, null, null, null, null, 1016, null);
            }
        }
        ErrorCallback errorCallback = new ErrorCallback();
        final class ContentCallback extends Lambda implements Function1 {
            public ContentCallback() {
                super(1);
            }

            public final void invoke(@NotNull String headlessContent) {
                Intrinsics.checkNotNullParameter(headlessContent, "headlessContent");
                // The field is set before the value is published, so an observer reacting to the
                // value gets the same text from getHeadlessContent.
                NoteDetailViewModel.this.setHeadlessContent(headlessContent);
                BaseViewModel.updateValue$default(NoteDetailViewModel.this, String.class, headlessContent, null, false, null, null, null, null, null, 508, null);
            }

            @Override
            public Object invoke(Object o) {
                invoke((String) o);
                return Unit.INSTANCE;
            }
        }
        ContentCallback callback = new ContentCallback();
        NoteRepo.Companion.getInstance().readNoteContent(note, callback, errorCallback);
    }

    public final void setTitle(@NotNull String s) {
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        this.title = s;
    }

    public final void setHeadlessContent(@NotNull String s) {
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        this.headlessContent = s;
    }

    /**
     * content is the index of the ticked todo line, as the viewer hands it on; NoteRepo ticks that
     * line in the note file and saves it. The outcome is only shown as a toast through
     * SaveNoteObserver. This view model publishes no value or error for it, and a null content is
     * passed on unchanged.
     */
    public final void saveNote(@NotNull Note note, @Nullable String content) {
        Intrinsics.checkNotNullParameter(note, "note");
        NoteRepo noteRepo = NoteRepo.Companion.getInstance();
        String str = content;
        SaveNoteObserver callback = SaveNoteObserver.INSTANCE;
        // The shared SaveNoteObserver singleton serves every save, so no callback object is
        // created per call.
        noteRepo.loadNoteById(note, str, callback);
    }
}
