/*
 * Keeps editor display settings in the KV store and passes each change to registered listeners.
 * There are six static listener lists, one per setting, filled and emptied by add/remove methods
 * that ignore duplicates and absent entries. Each setter first stores or applies the new value,
 * then calls every listener of that kind in registration order with that value. Code style and
 * editor style go through Shield with the current theme's dark flag and notify only when that call
 * returns true; the other settings are written straight to KV and always notify.
 */
package app.font;

import java.util.ArrayList;
import java.util.List;

import app.lorvara.Alignment;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.SourceDebugExtension;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.model.CodeStyle;
import me.drarebex.leafnote.model.EditorStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.utils.store.KV;
import org.jetbrains.annotations.NotNull;

@SourceDebugExtension("SMAP\nEditorStyleManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 EditorStyleManager.kt\nme/drarebex/leafnote/manager/style/EditorStyleManager\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,229:1\n1855#2,2:230\n1855#2,2:232\n1855#2,2:234\n1855#2,2:236\n1855#2,2:238\n1855#2,2:240\n*S KotlinDebug\n*F\n+ 1 EditorStyleManager.kt\nme/drarebex/leafnote/manager/style/EditorStyleManager\n*L\n36#1:230,2\n47#1:232,2\n57#1:234,2\n68#1:236,2\n79#1:238,2\n90#1:240,2\n*E\n")
public final class EditorStyleManager {
    /**
     * Single shared instance made in the static block; every member here is static, so callers
     * never need to go through it.
     */
    @NotNull
    public static final EditorStyleManager INSTANCE;

    /**
     * Plain ArrayLists created once when the class loads; the order in which listeners were added
     * is the order in which they are notified.
     */
    @NotNull
    public static final List<EditorStyleListener> editorStyleListeners;

    @NotNull
    public static final List<CodeStyleListener> codeStyleListeners;

    @NotNull
    public static final List<ContentAlignListener> contentAlignListeners;

    @NotNull
    public static final List<TextSizeListener> textSizeListeners;

    @NotNull
    public static final List<WordBreakListener> wordBreakListeners;

    @NotNull
    public static final List<ParagraphMarginListener> paragraphMarginListeners;

    public interface CodeStyleListener {
        void onCodeStyleChanged(@NotNull CodeStyle p0);
    }

    public interface ContentAlignListener {
        void onContentAlignChanged(@NotNull Alignment p0);
    }

    public interface EditorStyleListener {
        void onEditorStyleChanged(@NotNull EditorStyle p0);
    }

    public interface ParagraphMarginListener {
        void onParagraphMarginChanged(int p0);
    }

    public interface TextSizeListener {
        void onTextSizeChanged(int p0);
    }

    public interface WordBreakListener {
        void onWordBreakChanged(boolean p0);
    }

    static {
        // The lists are created here, before any static method can run, so a setter never iterates
        // a null list.
        EditorStyleManager editorStyleManager = new EditorStyleManager();
        INSTANCE = editorStyleManager;
        editorStyleListeners = new ArrayList<>();
        codeStyleListeners = new ArrayList<>();
        contentAlignListeners = new ArrayList<>();
        textSizeListeners = new ArrayList<>();
        wordBreakListeners = new ArrayList<>();
        paragraphMarginListeners = new ArrayList<>();
    }

    @JvmStatic
    public static final int getParagraphMarginBottom() {
        // Returns 16 when nothing has been stored under this key yet.
        return KV.get().getInt("leafnote_paragraph_margin_bottom", 16);
    }

    @JvmStatic
    public static final void addEditorStyleListener(@NotNull EditorStyleListener listener) {
        // The contains check stops a listener from being added twice, so it hears each change
        // once; contains uses equals, so two distinct but equal listeners count as one.
        if (!editorStyleListeners.contains(listener)) {
            editorStyleListeners.add(listener);
        }
    }

    @JvmStatic
    public static final void addCodeStyleListener(@NotNull CodeStyleListener listener) {
        if (!codeStyleListeners.contains(listener)) {
            codeStyleListeners.add(listener);
        }
    }

    @JvmStatic
    public static final void addContentAlignListener(@NotNull ContentAlignListener listener) {
        if (!contentAlignListeners.contains(listener)) {
            contentAlignListeners.add(listener);
        }
    }

    @JvmStatic
    public static final void addTextSizeListener(@NotNull TextSizeListener listener) {
        if (!textSizeListeners.contains(listener)) {
            textSizeListeners.add(listener);
        }
    }

    @JvmStatic
    public static final void addWordBreakListener(@NotNull WordBreakListener listener) {
        if (!wordBreakListeners.contains(listener)) {
            wordBreakListeners.add(listener);
        }
    }

    @JvmStatic
    public static final void addParagraphMarginListener(@NotNull ParagraphMarginListener listener) {
        if (!paragraphMarginListeners.contains(listener)) {
            paragraphMarginListeners.add(listener);
        }
    }

    @JvmStatic
    public static final void setParagraphMarginBottom(int margin) {
        // The margin is stored before notifying, so a listener that calls getParagraphMarginBottom
        // already reads the new value.
        KV.get().put("leafnote_paragraph_margin_bottom", margin);
        for (ParagraphMarginListener h : paragraphMarginListeners) {
            h.onParagraphMarginChanged(margin);
        }
    }

    @JvmStatic
    public static final boolean setCodeStyle(@NotNull CodeStyle codeStyle) {
        // The theme's dark flag is read at call time, so the style is applied for whichever theme
        // is active now.
        boolean success = Shield.setCodeStyle(codeStyle, ThemeUtils.Companion.getInstance().getTheme().isDarkTheme());
        // When Shield returns false, no listener runs and false goes back to the caller.
        if (success) {
            for (CodeStyleListener l : codeStyleListeners) {
                l.onCodeStyleChanged(codeStyle);
            }
        }
        return success;
    }

    @JvmStatic
    public static final boolean setEditorStyle(@NotNull EditorStyle editorStyle) {
        // Same pattern as setCodeStyle: listeners hear of the new editor style only when Shield
        // returns true.
        boolean success = Shield.setEditorStyle(editorStyle, ThemeUtils.Companion.getInstance().getTheme().isDarkTheme());
        if (success) {
            for (EditorStyleListener l : editorStyleListeners) {
                l.onEditorStyleChanged(editorStyle);
            }
        }
        return success;
    }

    @JvmStatic
    public static final void setTextSize(int textSize) {
        // There is no range check, so any int, including zero or a negative value, is stored and
        // passed on unchanged.
        KV.get().put("__xxxxxxxx_text_size", textSize);
        for (TextSizeListener l : textSizeListeners) {
            l.onTextSizeChanged(textSize);
        }
    }

    @JvmStatic
    public static final boolean getWordBreak() {
        // No default is passed, so the result for an unset key is whatever KV.getBoolean returns
        // by itself.
        return KV.get().getBoolean("__jjjjjjj_word_break");
    }

    @JvmStatic
    public static final int getTextSize() {
        // Uses the same default of 16 as the paragraph margin but reads a separate key.
        return KV.get().getInt("__xxxxxxxx_text_size", 16);
    }

    @JvmStatic
    @NotNull
    public static final Alignment getContentAlign() {
        // fromValue turns the stored int back into an Alignment; cycleContentAlign writes
        // getValue() to this same key, so the two must stay in step.
        return Alignment.Companion.fromValue(KV.get().getInt("__jjjjjjj_content_align"));
    }

    @JvmStatic
    public static final boolean toggleWordBreak() {
        // Reads the stored flag and inverts it: for example, a stored true becomes false, which is
        // then saved, sent to the listeners and returned.
        boolean toggle = !KV.get().getBoolean("__jjjjjjj_word_break");
        KV.get().put("__jjjjjjj_word_break", toggle);
        for (WordBreakListener l : wordBreakListeners) {
            l.onWordBreakChanged(toggle);
        }
        return toggle;
    }

    // Moves to the next alignment, stores it and notifies the listeners.
    @JvmStatic
    @NotNull
    public static final Alignment cycleContentAlign() {
        // Starts from the persisted value through getContentAlign, so each step follows what is
        // stored, not an in-memory copy.
        Alignment align = getContentAlign().next();
        KV.get().put("__jjjjjjj_content_align", align.getValue());
        for (ContentAlignListener l : contentAlignListeners) {
            l.onContentAlignChanged(align);
        }
        return align;
    }

    @JvmStatic
    public static final void removeEditorStyleListener(@NotNull EditorStyleListener listener) {
        // Removing a listener that was never added does nothing; remove, like contains, matches by
        // equals.
        if (editorStyleListeners.contains(listener)) {
            editorStyleListeners.remove(listener);
        }
    }

    @JvmStatic
    public static final void removeCodeStyleListener(@NotNull CodeStyleListener listener) {
        if (codeStyleListeners.contains(listener)) {
            codeStyleListeners.remove(listener);
        }
    }

    @JvmStatic
    public static final void removeContentAlignListener(@NotNull ContentAlignListener listener) {
        if (contentAlignListeners.contains(listener)) {
            contentAlignListeners.remove(listener);
        }
    }

    @JvmStatic
    public static final void removeTextSizeListener(@NotNull TextSizeListener listener) {
        if (textSizeListeners.contains(listener)) {
            textSizeListeners.remove(listener);
        }
    }

    @JvmStatic
    public static final void removeWordBreakListener(@NotNull WordBreakListener listener) {
        if (wordBreakListeners.contains(listener)) {
            wordBreakListeners.remove(listener);
        }
    }

    @JvmStatic
    public static final void removeParagraphMarginListener(@NotNull ParagraphMarginListener listener) {
        if (paragraphMarginListeners.contains(listener)) {
            paragraphMarginListeners.remove(listener);
        }
    }
}
