/*
 * Holds the note shown in the viewer or editor and loads data around it. It resolves the note from
 * an Intent extra, gathers linked notes from NotesRepo and exports through NoteRepo. note must be
 * set by loadNoteFromIntent or setNote before getNote or loadLinks runs, because getNote throws
 * while it is unset. timestamp starts at construction time and version starts at zero; here both
 * are only stored and read back through accessors.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.drarebex.leafnote.model.Note;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

import base.BaseViewModel;
import app.notes.repo.NoteRepo;
import app.notes.repo.NotesRepo;

/**
 * 文件浏览/编辑的ViewModel
 */
public final class ViewerViewModel extends BaseViewModel {
    public long timestamp;
    public long version;
    public Note note;

    public ViewerViewModel(@NotNull Application application) {
        super(application);
        timestamp = System.currentTimeMillis();
    }

    public final long getVersion() {
        return version;
    }

    /**
     * 获取链接的文件
     */
    public final void loadLinks() {
        // The list loading state is set under the Note key, and the callback below follows it with
        // the merged links.
        BaseViewModel.setListLoading(this, Note.class, null, false, null, null, null, null, null, 254, null);
        NotesRepo.Companion.getInstance().getRelatedNotes(getNote(), new Function2<List<? extends Note>, List<? extends Note>, Unit>() {
            @Override
            public Unit invoke(List<? extends Note> outgoing, List<? extends Note> incoming) {
                onLinks(outgoing, incoming);
                return Unit.INSTANCE;
            }

            private void onLinks(@NotNull List<? extends Note> outgoing, @NotNull List<? extends Note> incoming) {
                Intrinsics.checkNotNullParameter(outgoing, "outgoing");
                Intrinsics.checkNotNullParameter(incoming, "incoming");
                // 合并出链和入链，按路径去重
                HashSet<String> paths = new HashSet<>();
                ArrayList<Note> links = new ArrayList<>();
                // Outgoing links come first, so on a duplicate path the outgoing note is kept. For
                // example, outgoing [A(a), B(b)] and incoming [B2(b), C(c)] give [A, B, C].
                for (Note link : CollectionsKt.plus(outgoing, incoming)) {
                    if (paths.add(link.getPath())) {
                        links.add(link);
                    }
                }
                BaseViewModel.setListSuccess(ViewerViewModel.this, Note.class, links, null, false, null, null, null, null, null, 508, null);
            }
        });
    }

    @NotNull
    public final Note getNote() {
        // Returns the held note; while no note has been set this throws
        // UninitializedPropertyAccessException instead.
        Note note = this.note;
        if (note != null) {
            return note;
        }
        Intrinsics.throwUninitializedPropertyAccessException("note");
        throw null;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * 从Intent中加载Note
     */
    public final boolean loadNoteFromIntent(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Returns false and leaves any earlier note in place when the extra is missing or
        // NotesRepo finds no note for it. Returns true only after setNote has run.
        String stringExtra = intent.getStringExtra("__note_identified_by__");
        if (stringExtra == null) {
            return false;
        }
        Note note = NotesRepo.Companion.getInstance().findNote(stringExtra);
        if (note == null) {
            return false;
        }
        setNote(note);
        return true;
    }

    public final void setVersion(long j) {
        this.version = j;
    }

    public final void setNote(@NotNull Note note) {
        Intrinsics.checkNotNullParameter(note, "<set-?>");
        this.note = note;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    public final void exportNote(@NotNull Note note, @NotNull String str) {
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(str, "encoding");
        // The given note and encoding go straight to NoteRepo, and the note need not be the one
        // this model holds.
        NoteRepo.Companion.getInstance().exportNote(note, str);
    }
}
