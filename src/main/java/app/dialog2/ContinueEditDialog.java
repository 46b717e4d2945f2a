/*
 * Asks whether to resume editing an unsaved note. The message names the note by its title, or by
 * its relative path when the title is empty. A generic fallback message is used when the wrapper
 * holds no note. The confirm button only passes the hosting MenuDialog to onConfirm and takes its
 * rounded background from the current theme's accent color.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import app.blur.MenuDialog;
import app.lorvara.NoteOrFolder;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;


import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogContineEditNoteContentBinding;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;

import org.jetbrains.annotations.NotNull;

import ui.BackgroundKt;

// 继续编辑未保存的笔记
public final class ContinueEditDialog extends BindingDialog<DialogContineEditNoteContentBinding> {
    /**
     * May hold no note; getNote() is checked for null before use.
     */
    @NotNull
    public final NoteOrFolder unfinishedNote;
    /**
     * The sole confirm action; the dialog does not dismiss itself here.
     */
    @NotNull
    public final Function1<MenuDialog, Unit> onConfirm;

    public ContinueEditDialog(
            @NotNull NoteOrFolder unfinishedNote,
            @NotNull Function1<? super MenuDialog, Unit> onConfirm
    ) {
        super();
        Intrinsics.checkNotNullParameter(unfinishedNote, "unfinishedNote");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        this.unfinishedNote = unfinishedNote;
        this.onConfirm = (Function1)onConfirm;
    }

    @Override
    public void onViewCreated(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Note note = this.unfinishedNote.getNote();
        String content;
        if (note != null) {
            // An empty or null title falls back to the note's path made relative, so the message
            // always names something.
            String title = !TextUtils.isEmpty((CharSequence)note.getTitle()) ? note.getTitle() : NoteFileUtils.toRelativePath(note.getPath());
            Object[] args = new Object[]{title};
            // The format string takes one argument, the chosen title or path; Arrays.copyOf only
            // copies the one-element varargs array.
            content = String.format(ResourceUtils.getString(R.string.stringIdContinueEditFormat), Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(content, "format(...)");
        } else {
            // Used when the wrapper holds no note, so no title or path can be shown.
            content = ResourceUtils.getString(R.string.stringIdContinueEditFallback);
        }

        ((DialogContineEditNoteContentBinding)this.getBinding()).titleText.setText(content);
        // The theme is read at view creation, so the button uses the accent color current at that
        // moment.
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        AppCompatTextView btnConfirm = ((DialogContineEditNoteContentBinding)this.getBinding()).confirmButton;
        Intrinsics.checkNotNullExpressionValue(btnConfirm, "btnConfirm");
        ViewClickKt.setOnClick(btnConfirm, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            // Passes the hosting MenuDialog so the caller can close it after acting.
            this.onConfirm.invoke(getMenuDialog());
            return Unit.INSTANCE;
        });
        ((DialogContineEditNoteContentBinding)this.getBinding()).confirmButton.setBackground(
                BackgroundKt.createRoundedBackground(theme.getAccentColor(), DimenUtils.dpFloat(8.0F))
        );
    }
}
