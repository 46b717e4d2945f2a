/*
 * Mirrors editor styling and note state into LiveData for a screen to observe. The constructor
 * registers the view model with the style, editor and CSS managers, and their callbacks write into
 * the mutable holders. Observers read the paired LiveData fields, which are the same objects typed
 * read-only. Headers and content are not fed by any manager; the caller pushes them through
 * setHeaders and setContent. CSS selection, paragraph-margin and word-break changes all share one
 * refresh trigger. Every registration made at construction is undone in onCleared.
 */
package app.note.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import java.util.List;

import me.drarebex.leafnote.model.CodeStyle;
import me.drarebex.leafnote.model.EditorStyle;
import me.drarebex.leafnote.model.NoteCSS;

import app.lorvara.Alignment;

import app.font.CSSManager;
import app.font.CSSManager.Listener;
import app.font.EditorStyleManager;
import app.font.EditorStyleManager.CodeStyleListener;
import app.font.EditorStyleManager.ContentAlignListener;
import app.font.EditorStyleManager.EditorStyleListener;
import app.font.EditorStyleManager.ParagraphMarginListener;
import app.font.EditorStyleManager.TextSizeListener;
import app.font.EditorStyleManager.WordBreakListener;
import app.image3.EditorManager;
import app.image3.EditorManager.EditorListener;
import app.notes.model.NoteHeader;

import kotlin.jvm.internal.Intrinsics;

import annotations.NotNull;

public final class EditorStateViewModel extends BaseViewModel implements CodeStyleListener,
        EditorStyleListener, ContentAlignListener, TextSizeListener, Listener,
        WordBreakListener, ParagraphMarginListener, EditorListener {
    /**
     * Carries no data of its own for margin or word-break changes, which set a fresh Object, while
     * a CSS selection sets the chosen NoteCSS, so observers should treat any emission as a signal
     * to re-render.
     */
    @NotNull
    public final MutableLiveData<Object> refreshTrigger = new MutableLiveData<>();
    /**
     * Each ...Data field is the same object as the mutable holder above it, typed as LiveData so
     * observers get no setValue; the getters below return these fields.
     */
    @NotNull
    public final LiveData<Object> refreshTriggerData = refreshTrigger;
    @NotNull
    public final MutableLiveData<EditorStyle> editorStyle = new MutableLiveData<>();
    @NotNull
    public final LiveData<EditorStyle> editorStyleData = editorStyle;
    /**
     * Typed Object, but within this class only onCodeStyleChanged writes it, and it stores a
     * CodeStyle, so observers can cast.
     */
    @NotNull
    public final MutableLiveData<Object> codeStyle = new MutableLiveData<>();
    @NotNull
    public final LiveData<Object> codeStyleData = codeStyle;
    @NotNull
    public final MutableLiveData<Alignment> align = new MutableLiveData<>();
    @NotNull
    public final LiveData<Alignment> alignData = align;
    @NotNull
    public final MutableLiveData<Boolean> booleanState = new MutableLiveData<>();
    @NotNull
    public final LiveData<Boolean> booleanStateData = booleanState;
    @NotNull
    public final MutableLiveData<Integer> fontSize = new MutableLiveData<>();
    @NotNull
    public final LiveData<Integer> fontSizeData = fontSize;
    @NotNull
    public final MutableLiveData<List<NoteHeader>> headers = new MutableLiveData<>();
    @NotNull
    public final LiveData<List<NoteHeader>> headersData = headers;
    @NotNull
    public final MutableLiveData<String> content = new MutableLiveData<>();
    @NotNull
    public final LiveData<String> contentData = content;
    @NotNull
    public final MutableLiveData<Boolean> previewEnabled = new MutableLiveData<>();
    @NotNull
    public final LiveData<Boolean> previewEnabledData = previewEnabled;

    /**
     * Registers for eight listener sets across three managers: six on EditorStyleManager and one
     * each on EditorManager and CSSManager. LiveData.setValue must run on the main thread, so each
     * callback is expected to arrive there. Until a manager fires, every holder stays unset and
     * observers receive nothing.
     */
    public EditorStateViewModel(@NotNull Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app,"application");
        EditorStyleManager.addEditorStyleListener(this);
        EditorStyleManager.addCodeStyleListener(this);
        EditorStyleManager.addContentAlignListener(this);
        EditorStyleManager.addTextSizeListener(this);
        EditorStyleManager.addWordBreakListener(this);
        EditorStyleManager.addParagraphMarginListener(this);
        EditorManager.addListener(this);
        CSSManager.addListener(this);
    }

    @Override
    public void onCodeStyleChanged(@NotNull CodeStyle codeStyle) {
        Intrinsics.checkNotNullParameter(codeStyle, "codeStyle");
        this.codeStyle.setValue(codeStyle);
    }

    @NotNull
    public final LiveData<Alignment> getAlignData() {
        return this.alignData;
    }

    @NotNull
    public final LiveData<Object> getCodeStyleData() {
        return this.codeStyleData;
    }

    @Override
    public void onCSSSelected(@NotNull NoteCSS css) {
        Intrinsics.checkNotNullParameter(css, "css");
        // Publishes the selected stylesheet itself through the refresh trigger, so observers of
        // that trigger may receive either a NoteCSS or a bare Object.
        this.refreshTrigger.setValue(css);
    }

    @Override
    public void onCSSListChanged() {
    }

    @NotNull
    public final LiveData<String> getContentData() {
        return this.contentData;
    }

    @NotNull
    public final LiveData<Object> getRefreshTriggerData() {
        return this.refreshTriggerData;
    }

    @NotNull
    public final LiveData<List<NoteHeader>> getHeadersData() {
        return this.headersData;
    }

    @NotNull
    public final LiveData<Boolean> getPreviewEnabledData() {
        return this.previewEnabledData;
    }

    @NotNull
    public final LiveData<EditorStyle> getEditorStyleData() {
        return this.editorStyleData;
    }

    @NotNull
    public final LiveData<Integer> getFontSizeData() {
        return this.fontSizeData;
    }

    @NotNull
    public final LiveData<Boolean> getBooleanStateData() {
        return this.booleanStateData;
    }

    @Override
    public void onContentAlignChanged(@NotNull Alignment align) {
        Intrinsics.checkNotNullParameter(align, "align");
        this.align.setValue(align);
    }

    @Override
    public void onLineNumberChanged(boolean z) {
        // The flag from this callback is stored as previewEnabled, and no other callback here
        // writes that holder.
        this.previewEnabled.setValue(z);
    }

    @Override
    public void onParagraphMarginChanged(int margin) {
        // The margin value itself is dropped; only a refresh signal is sent, the same one a
        // word-break change sends.
        this.refreshTrigger.setValue(new Object());
    }

    @Override
    public void onWordBreakChanged(boolean wordBreakEnabled) {
        this.refreshTrigger.setValue(new Object());
    }

    @Override
    public void onEditorStyleChanged(@NotNull EditorStyle editorStyle) {
        Intrinsics.checkNotNullParameter(editorStyle, "editorStyle");
        this.editorStyle.setValue(editorStyle);
    }

    @Override
    public void onTextSizeChanged(int size) {
        this.fontSize.setValue(size);
    }

    /**
     * No listener supplies headers, so the caller must push them; setValue stores the list
     * reference as given.
     */
    public final void setHeaders(@NotNull List<NoteHeader> headers) {
        Intrinsics.checkNotNullParameter(headers, "headers");
        this.headers.setValue(headers);
    }

    public final void setContent(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content.setValue(content);
    }

    /**
     * Removes each listener added in the constructor, one for one, so any new registration there
     * needs its matching removal here.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        EditorStyleManager.removeEditorStyleListener(this);
        EditorStyleManager.removeCodeStyleListener(this);
        EditorStyleManager.removeContentAlignListener(this);
        EditorStyleManager.removeTextSizeListener(this);
        EditorStyleManager.removeWordBreakListener(this);
        EditorStyleManager.removeParagraphMarginListener(this);
        EditorManager.removeListener(this);
        CSSManager.removeListener(this);
    }
}
