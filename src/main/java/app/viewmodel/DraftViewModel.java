/*
 * Holds the note whose drafts are shown, plus a content string, and loads that note's drafts from
 * DraftRepo. readArguments fills both fields from a Bundle and must run before loadDrafts, because
 * loadDrafts does nothing while note is null. Results reach observers through BaseViewModel under
 * the Draft.class key.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Bundle;

import java.io.Serializable;
import java.util.List;

import app.notes.repo.DraftRepo;

import base.BaseViewModel;

import me.drarebex.leafnote.model.Draft;
import me.drarebex.leafnote.model.Note;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DraftViewModel extends BaseViewModel {
    @Nullable
    public Note note;
    @NotNull
    public String content = "";

    public DraftViewModel(@NotNull Application application) {
        super(application);
    }

    @NotNull
    public final String getContent() {
        return this.content;
    }

    public final void loadDrafts() {
        Note note = this.note;
        if (note == null) {
            return;
        }
        // The load is signalled before the repository call, and the callback below then posts the
        // returned drafts under the same Draft.class key.
        BaseViewModel.loadList$default(this, Draft.class, null, false, null, null, null, null, null, 254, null);
        DraftRepo.Companion.getInstance().getDrafts(note, new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((List<Draft>) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull List<Draft> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BaseViewModel.postList$default(DraftViewModel.this, Draft.class, it, null, false, null, null, null, null, null, 508, null);
            }
        });
    }

    public final void readArguments(@NotNull Bundle args) {
        String str;
        Intrinsics.checkNotNullParameter(args, "args");
        Serializable serializable = args.getSerializable("__note__");
        // A missing entry and an object of another type both leave note null, which turns later
        // loadDrafts calls into no-ops.
        Note note = serializable instanceof Note ? (Note) serializable : null;
        this.note = note;
        String string = args.getString("__content__");
        if (string == null) {
            str = "";
        } else {
            str = string;
        }
        this.content = str;
    }
}
