/*
 * Backs the note editor: readArguments takes the note from the bundle, loadNoteDetail reads its
 * content and stores it as editor, and the save calls compare the new title and text against that
 * stored content before writing. Each save path except exportNote returns early while note is
 * null. Cursor and note saves also wait until editor is set, so edits made before the read
 * finishes are not written. Results reach the screen through notifyChange and notifyError, keyed
 * by the model class.
 */
package app.note.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import base.BaseViewModel;

import java.io.Serializable;
import java.util.List;

import me.drarebex.leafnote.model.Draft;
import me.drarebex.leafnote.model.Header;
import me.drarebex.leafnote.model.LastCursorPosition;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.NoteArg;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.lorvara.NoteReader;
import app.notes.repo.CursorRepo;
import app.notes.repo.DraftRepo;
import app.notes.repo.NoteRepo;

import logging.LogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoteEditViewModel extends BaseViewModel {
    public @Nullable Note note;

    public @Nullable NoteReader.NoteContent editor;

    public NoteEditViewModel(@NotNull Application application) {
        super(application);
    }

    public void readArguments(@NotNull Bundle bundle) {
        Serializable argObj = bundle.getSerializable(ARG_KEY);
        NoteArg arg = argObj instanceof NoteArg ? (NoteArg) argObj : null;
        if (arg == null) return;
        this.note = arg.getNote();
    }

    public void loadNoteDetail() {
        if (note == null) return;

        // Takes three callbacks: content on success, code and message on failure, and change-state
        // updates published under NoteChangeState.
        NoteRepo.Companion.getLazyInstance().readNoteAndState(note,
                res -> {
                    // Set only in the success callback, so a failed read leaves hasEditor false.
                    // It is set before observers hear of the content, as they read it.
                    editor = res;
                    notifyChange(NoteReader.NoteContent.class, res);
                    return Unit.INSTANCE;
                },
                (code, msg) -> {
                    notifyError(NoteReader.NoteContent.class, code, msg);
                    return Unit.INSTANCE;
                },
                res -> {
                    notifyChange(NoteReader.NoteChangeState.class, res);
                    return Unit.INSTANCE;
                }
        );
    }

    /* Load last saved cursor position of this note. */
    public void loadCursorPosition() {
        if (note == null) return;
        CursorRepo.get(note.getPath(), value -> {
            // The stored position is cast to long and passed as the last argument, alongside a
            // fresh LastCursorPosition.
            notifyChange(LastCursorPosition.class, new LastCursorPosition(), null, false, (long) value);
            return Unit.INSTANCE;
        });
    }

    /* Save current cursor position for this note. */
    public void saveCursorPosition(int cursorPos) {
        if (note == null) return;
        // Skipped until the content is loaded, so a position taken from an empty editor cannot
        // overwrite the saved one.
        if (!hasEditor()) return;

        CursorRepo.save(note.getPath(), cursorPos);
    }

    public void saveDraft(@NotNull String content) {
        if (note == null) return;
        // Empty content is never saved as a draft. Every note with a null or empty path uses the
        // same fixed key, no_path.
        if (TextUtils.isEmpty(content)) return;

        String key = !TextUtils.isEmpty(note.getPath()) ? note.getPath() : "no_path";
        Draft draftObj = new Draft();
        draftObj.setPath(key);
        draftObj.setContent(content);
        DraftRepo.Companion.getInstance().save(draftObj);
    }

    public void saveNote(@NotNull String title, @NotNull String content) {
        LogUtils.debug("saving note: [" + title.length() + "][" + content.length() + "]");

        if (note == null) return;
        if (!hasEditor()) return;
        if (!hasChanges(title, content)) return;

        // Captured in a local so the callbacks report the note that was saved even if the field is
        // later reassigned; errors carry an empty code.
        Note n = note;
        NoteRepo.Companion.getLazyInstance().saveNoteContent(content, title, n,
                () -> {
                    notifyChange(Note.class, n);
                    return Unit.INSTANCE;
                },
                msg -> {
                    notifyError(Note.class, "", msg);
                    return Unit.INSTANCE;
                }
        );
    }

    public void saveNoteQuickly(@NotNull String title, @NotNull String content, @NotNull String from) {
        LogUtils.debug("saving saveNoteQuickly: [" + title.length() + "][" + content.length() + "][" + from + "]");

        if (note == null) return;
        if (!hasEditor()) return;
        if (!hasChanges(title, content)) return;

        // Applies the same checks as saveNote but has no result callbacks; from is only logged.
        NoteRepo.Companion.getLazyInstance().saveNoteQuickly(note, title, content);
    }

    public void exportNote(@NotNull Note note, @NotNull String encoding) {
        // Works on the note passed in rather than the field, and does not require the content to
        // be loaded.
        NoteRepo.Companion.getLazyInstance().exportNote(note, encoding);
    }

    public void insertImages(@NotNull List<? extends Uri> uris, @NotNull Function2<String, String, Unit> onImported) {
        if (note == null) return;
        NoteRepo.Companion.getLazyInstance().importImages(uris, note, onImported);
    }

    public @Nullable Note getNote() {
        return note;
    }

    public boolean hasChanges(@NotNull String title, @NotNull String content) {
        // Returns false before the content is loaded, which is what blocks the saves. The old
        // title is the note's title, or the header title when that is null.
        if (editor == null) return false;

        String oldTitle;
        if (note == null || (oldTitle = note.getTitle()) == null) {
            if (note != null) {
                Header header = note.getHeader();
                oldTitle = header != null ? header.getTitle() : null;
            } else {
                oldTitle = null;
            }
        }

        String newTitle = title;
        String oldContent = editor.getHeadlessText();
        String newContent = content;

        // TextUtils.equals treats two nulls as equal. Example: with a null title, header title
        // "A", new title "A" and unchanged text, the result is false, while any text edit makes it
        // true.
        return !TextUtils.equals(oldTitle, newTitle) || !TextUtils.equals(oldContent, newContent);
    }

    public boolean hasEditor() {
        return editor != null;
    }

    public static final @NotNull String ARG_KEY = "__arg_key_note_arg__";

    public static final @NotNull Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {}
    }

    /** The editor's latest text: taken from the note once it is read, then set by the editor. */
    public @Nullable String content;

    public void setContent(@NotNull String content) {
        this.content = content;
    }

    public void initContent() {
        // Call this after loadNoteDetail succeeds; before that, it resets content to null.
        content = editor != null ? editor.getHeadlessText() : null;
    }

    /** Keeps a draft of the content (a draft holds no title); the reason is logged. */
    public void saveDraft(@NotNull String title, @NotNull String content, @NotNull String reason) {
        // Delegates to the one-argument overload, so its null-note and empty-content checks still
        // apply.
        LogUtils.debug("saving draft: [" + reason + "]");
        saveDraft(content);
    }
}
