/*
 * Callback receiving a list of NoteHeader items, annotated as never null.
 */
package app.webview.callback;

import java.util.List;

import app.notes.model.NoteHeader;

public interface ItemsListener {
    void onItems(@org.jetbrains.annotations.NotNull List<NoteHeader> items);
}
