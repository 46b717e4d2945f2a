package app.note.viewmodel;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Note;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.bean.Result;

import app.extensions.ToastHelper;

import annotations.NotNull;

/**
 * Shows a toast telling whether saving a note succeeded or failed.
 */
public final class SaveNoteObserver extends Lambda implements Function1 {
    /**
     * One shared instance is enough because the observer holds no state.
     */
    public static final SaveNoteObserver INSTANCE;

    public SaveNoteObserver() {
        super(1);
    }

    static {
        INSTANCE = new SaveNoteObserver();
    }

    public final void invoke(@NotNull Result<Note> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // A result that is neither success nor error shows no toast.
        if (it.isSuccess()) {
            ToastHelper.show(R.string.save_success, false, 2, null);
        } else if (it.isError()) {
            ToastHelper.show(R.string.save_failed, false, 2, null);
        }
    }

    @Override
    public Object invoke(Object o) {
        invoke((Result) o);
        return Unit.INSTANCE;
    }
}
