/*
 * Acts as the hub between the compose screen's bottom style and format panels and the editor: it
 * binds the panel view to the editor views, builds both panels and routes their menu clicks into
 * handleMenuItem. Each panel registers edit listeners through a lambda, and these pile up in the
 * shared callbacks list. Every state change (markdown, focus mode, line numbers, alignment, word
 * wrap, text size, tags, encoding) is then broadcast to all of them by id, as a color, label or
 * icon. The optional interceptor, toolbar listener and structure handler start null and are read
 * only when an event arrives, so they can be set after construction.
 */
package app.compose.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.syredex.SortListFragment;
import app.common2.GlobalCustomKt;
import app.lorvara.Alignment;
import app.lorvara.EditorPanelManager;
import app.lorvara.NoteSaver;
import app.lorvara.OptionsMenuManager;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import app.extensions.ViewPropertiesKt;
import app.font.EditorStyleManager;
import app.image3.EditorManager;
import app.image3.TagManager;
import app.note.viewmodel.NoteEditViewModel;
import app.ui.KeyboardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.FragmentComposeBinding;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.DraftListFragment;
import me.drarebex.leafnote.view.compose.ComposeFragment;
import me.drarebex.leafnote.view.setting.CSSListFragment;
import me.drarebex.leafnote.view.setting.CodeStyleSettingFragment;
import me.drarebex.leafnote.view.setting.SettingEditorStyles;
import me.drarebex.leafnote.widget.ComposePanelView;

import kotlin.text.StringsKt;

/**
 * Implements HeaderCallback only through updateIconTint, which feeds the same listener broadcast
 * the menu actions use.
 */
public final class BottomPanelHandler implements HeaderCallback {

    public final ComposeFragment fragment;
    public final FragmentComposeBinding binding;
    public final NoteEditViewModel viewModel;
    /**
     * Consulted first for every key code from the style panel; while it is null, each key code
     * falls through to the editor insert dialog.
     */
    public BottomShortcutHandler interceptor;
    public ToolbarListener toolbarListener;
    public NoteStructureHandler panelListener;
    /**
     * Only grows: each panel registration appends a listener and nothing here removes one, so a
     * listener registered twice gets every broadcast twice. Broadcasts walk the list in insertion
     * order.
     */
    public List<EditorPanelManager.EditListener> callbacks = new ArrayList<>();

    /**
     * Performs wiring only and dispatches no action. The lambdas capture this instance and read
     * interceptor and the other fields when they run, not when they are created.
     */
    public BottomPanelHandler(
            @NotNull ComposeFragment fragment,
            @NotNull FragmentComposeBinding binding,
            @NotNull NoteEditViewModel vm) {
        this.fragment = fragment;
        this.binding = binding;
        this.viewModel = vm;

        binding.main.panelView.bindEditor(
                binding.main.editor,
                binding.main.scrollView,
                binding.main.titleEditor);

        // The style panel gets three lambdas: menu ids go to handleMenuItem, listeners are
        // appended to callbacks, and raw key codes go to the interceptor or the insert dialog.
        binding.main.panelView.setStylePanel(
                EditorPanelManager.createStylePanel(
                        fragment.requireContext(),
                        vm.getNote(),
                        menuId -> {
                            handleMenuItem(menuId);
                            return Unit.INSTANCE;
                        },
                        listener -> {
                            callbacks.add(listener);
                            return Unit.INSTANCE;
                        },
                        keyCode -> {
                            // The && short-circuits, so a null interceptor counts as not
                            // intercepted. The insert dialog opens only when no interceptor exists
                            // or handleShortcut returns false.
                            boolean intercepted = interceptor != null &&
                                    interceptor.handleShortcut(keyCode);
                            if (!intercepted) {
                                EditorManager.showEditorInsertDialog(
                                        binding.main.editor,
                                        keyCode,
                                        fragment.getChildFragmentManager());
                            }
                            return Unit.INSTANCE;
                        }));

        // Same routing as the style panel but without a key-code lambda, so this panel's listeners
        // share the one callbacks list.
        binding.main.panelView.setFormatPanel(
                EditorPanelManager.createFormatPanel(
                        fragment.requireContext(),
                        vm.getNote(),
                        menuId -> {
                            handleMenuItem(menuId);
                            return Unit.INSTANCE;
                        },
                        listener -> {
                            callbacks.add(listener);
                            return Unit.INSTANCE;
                        }));

        // Only the hide event is acted on: when the keyboard goes away the activity toolbar is
        // restored. Showing the keyboard leaves the toolbar as it is.
        binding.main.panelView.setOnKeyboardStateChangeListener(
                new ComposePanelView.OnKeyboardStateChangeListener() {
                    @Override
                    public void onKeyboardStateChanged(boolean isVisible) {
                        if (!isVisible) {
                            setActivityPanelShown(true);
                        }
                    }
                });
    }

    @Nullable
    public final BottomShortcutHandler getInterceptor() {
        return interceptor;
    }

    @Nullable
    public final ToolbarListener getToolbarListener() {
        return toolbarListener;
    }

    @Nullable
    public final NoteStructureHandler getPanelListener() {
        return panelListener;
    }

    /**
     * Both theme colors are read up front because every toggle case broadcasts accentColor when
     * its feature ends up on and imageTintColor when it ends up off. Dialog-based cases finish
     * their work later in callbacks, after this method has returned.
     */
    public final void handleMenuItem(int menuId) {
        int accentColor = ThemeUtils.Companion.getInstance().getTheme().getAccentColor();
        int imageTintColor = ThemeUtils.Companion.getInstance().getTheme().getImageTintColor();
        Note note = viewModel.getNote();

        // Without a loaded note every id is ignored, including the pure panel toggles that never
        // touch the note.
        if (note == null) {
            return;
        }

        // Snapshot of the editor text taken once, before the switch; the draft list, note info
        // dialog and cursor-to-end case all use this value rather than re-reading the editor.
        String content = GlobalCustomKt.textOf(binding.main.editor);
        GlobalCustomKt.textOf(binding.main.titleEditor);

        switch (menuId) {
            // options panel
            case 12291:
                // If the keyboard is up and the panel is visible, setPanelState(true, false) is
                // called and the toolbar is left alone. Otherwise, for example with the keyboard
                // hidden, setPanelState(true, true) is called and the activity toolbar is hidden.
                if (binding.main.panelView.isKeyboardVisible() && binding.main.panelView.isPanelVisible()) {
                    binding.main.panelView.setPanelState(true, false);
                } else {
                    binding.main.panelView.setPanelState(true, true);
                    setActivityPanelShown(false);
                }
                break;
            // style panel
            case 12290:
                // This mirrors the options case with the panel test inverted: the lighter branch
                // is taken only when the keyboard is up and the panel is not visible.
                if (binding.main.panelView.isKeyboardVisible() && !binding.main.panelView.isPanelVisible()) {
                    binding.main.panelView.setPanelState(false, false);
                } else {
                    binding.main.panelView.setPanelState(false, true);
                    setActivityPanelShown(false);
                }
                break;
            case 4099:
                DraftListFragment.Companion.launch(fragment, content, note);
                break;
            case 4098: {
                Context context = fragment.requireContext();
                FragmentManager fm = fragment.getChildFragmentManager();
                // The tags editor reports back asynchronously; its callback turns the new tag list
                // into a two-line label, the stringIdTags text, a newline, then the count, so
                // three tags end the label with "\n3".
                TagManager.showNoteTagsEditor(
                        context,
                        fm,
                        note,
                        true,
                        tags -> {
                            Iterator<EditorPanelManager.EditListener> it = callbacks.iterator();
                            while (it.hasNext()) {
                                EditorPanelManager.EditListener cb = it.next();
                                String text = ResourceUtils.getString(R.string.stringIdTags) + "\n" + tags.size();
                                cb.onNameChanged(4098, text);
                            }
                            return Unit.INSTANCE;
                        });
                break;
            }
            case 4101:
                OptionsMenuManager.showNoteInfoListDialog(
                        fragment.getChildFragmentManager(),
                        note,
                        content);
                break;
            case 4097:
                // Markdown can be switched only when NoteSaver.isExternalNote accepts the note;
                // any other note gets an error toast and no state or listener changes.
                if (NoteSaver.isExternalNote(note)) {
                    note.switchMarkdown();
                    ToastHelper.show(note.isMarkdown() ? R.string.stringIdMarkdownOn : R.string.stringIdMarkdownOff, false, 2, null);
                    if (toolbarListener != null) {
                        toolbarListener.onMarkdownChanged(note.isMarkdown());
                    }
                    Iterator<EditorPanelManager.EditListener> it = callbacks.iterator();
                    while (it.hasNext()) {
                        EditorPanelManager.EditListener cb = it.next();
                        // The color follows the state after switchMarkdown, so a note that was
                        // plain text now broadcasts accentColor.
                        int color = note.isMarkdown() ? accentColor : imageTintColor;
                        cb.onColorChanged(4097, color);
                    }
                } else {
                    ToastHelper.showError(R.string.stringIdMarkdownNotSupported, false, 2, null);
                }
                break;
            // focus mode
            case 8203: {
                // The focus flag is global, not stored on the note. The highlight view is shown only
                // while the mode is on, and the toolbar listener is called only when the mode turns on.
                boolean z = !EditorManager.isFocusModeEnabled();
                EditorManager.setFocusModeEnabled(z);
                binding.highlight.setVisibility(z ? View.VISIBLE : View.GONE);
                if (z) {
                    if (toolbarListener != null) {
                        toolbarListener.onFocusModeEnabled();
                    }
                }
                // Unlike the toolbar call above, the listener broadcast runs on both transitions,
                // sending imageTintColor when focus mode turns off.
                Iterator<EditorPanelManager.EditListener> it2 = callbacks.iterator();
                while (it2.hasNext()) {
                    EditorPanelManager.EditListener cb2 = it2.next();
                    cb2.onColorChanged(
                            8203,
                            z ? accentColor : imageTintColor);
                }
                break;
            }
            case 8198: {
                // A global flag flipped in place. Unlike focus mode, the toolbar listener hears
                // every toggle, in both directions.
                boolean isNumberVisible = !EditorManager.isLineNumberDisplayed();
                EditorManager.setLineNumberDisplayed(isNumberVisible);
                if (toolbarListener != null) {
                    toolbarListener.onLineNumberToggled();
                }
                Iterator<EditorPanelManager.EditListener> iter = callbacks.iterator();
                while (iter.hasNext()) {
                    EditorPanelManager.EditListener cb = iter.next();
                    int accent = isNumberVisible ? accentColor : imageTintColor;
                    cb.onColorChanged(
                            8198,
                            accent);
                }
                break;
            }
            case 8194: {
                // cycleContentAlign advances and returns the new alignment; body and title editors
                // get the same gravity so they stay aligned together, and listeners receive the
                // alignment's icon.
                Alignment align = EditorStyleManager.cycleContentAlign();
                binding.main.editor.setGravity(align.getGravity());
                binding.main.titleEditor.setGravity(align.getGravity());
                Iterator<EditorPanelManager.EditListener> it3 = callbacks.iterator();
                while (it3.hasNext()) {
                    EditorPanelManager.EditListener cb3 = it3.next();
                    cb3.onIconChanged(
                            8194,
                            align.getIconRes());
                }
                break;
            }
            case 8196: {
                // toggleWordBreak returns the state after toggling, which alone picks the
                // broadcast color.
                boolean enableWrap = EditorStyleManager.toggleWordBreak();
                Iterator<EditorPanelManager.EditListener> it4 = callbacks.iterator();
                while (it4.hasNext()) {
                    EditorPanelManager.EditListener cb4 = it4.next();
                    int color = enableWrap ? accentColor : imageTintColor;
                    cb4.onColorChanged(
                            8196,
                            color);
                }
                break;
            }
            case 8197: {
                FragmentManager fm2 = fragment.getChildFragmentManager();
                EditorManager.INSTANCE.showTextSizeEditor(
                        fm2,
                        size -> {
                            // The new size is applied before the font metrics are read, so the
                            // height below reflects the new size.
                            binding.main.editor.setTextSize(size);
                            Paint.FontMetrics metrics = binding.main.editor.getPaint().getFontMetrics();
                            // The line height spans top to bottom of the font metrics and is
                            // truncated by the int cast: top −30.5 and bottom 8.2 give 38.7, so
                            // the bar gets 38.
                            float lineHeight = metrics.bottom - metrics.top;
                            // the highlight bar follows the editor's line height
                            ViewPropertiesKt.setLayoutHeight(binding.highlight, (int) lineHeight);
                            Iterator<EditorPanelManager.EditListener> it5 = callbacks.iterator();
                            while (it5.hasNext()) {
                                EditorPanelManager.EditListener cb5 = it5.next();
                                // The label carries the size exactly as the dialog supplied it,
                                // after a newline.
                                String text2 = ResourceUtils.getString(R.string.stringIdTextSize) + "\n" + size;
                                cb5.onNameChanged(8197, text2);
                            }
                            return Unit.INSTANCE;
                        });
                break;
            }
            // This case and the next four each only open another screen or toggle the structure
            // view; none changes note or editor state here.
            case 8193:
                CodeStyleSettingFragment.start(fragment, 0);
                break;
            case 8195:
                CSSListFragment.Companion.start(fragment, 0);
                break;
            case 8202:
                SortListFragment.Companion.launchFromFragment(fragment, 19);
                break;
            case 8201:
                // With no structure handler set, this id does nothing.
                if (panelListener != null) {
                    panelListener.toggleStructureVisibility();
                }
                break;
            case 8200:
                SettingEditorStyles.Companion.launchFromFragment(fragment, 0);
                break;
            // move the cursor to the start of the content
            case 12293:
                // Exceptions are printed and swallowed, so a failed cursor move never escapes
                // handleMenuItem.
                try {
                    binding.main.editor.setSelection(0);
                    // The activity toolbar is hidden before the keyboard is requested; the
                    // move-to-end case below does not hide it.
                    setActivityPanelShown(false);
                    KeyboardUtils.showKeyboard(binding.main.editor);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            // move the cursor to the end of the content
            case 12294:
                try {
                    // The index is length − 1 or length, chosen by the check on content
                    // against "\n". Ten characters give 9 or 10. For empty content the index is
                    // 0, and any exception from setSelection lands in the catch below.
                    int selectionIndex = StringsKt.endsWith(content, "\n", false)
                            ? content.length() - 1
                            : content.length();
                    binding.main.editor.setSelection(selectionIndex);
                    KeyboardUtils.showKeyboard(binding.main.editor);
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                break;
            case 4100: {
                FragmentManager fm3 = fragment.getChildFragmentManager();
                // The dialog is seeded with the note's current encoding, and all changes happen in
                // its callback.
                EditorManager.INSTANCE.showInputDialog(
                        fm3,
                        note.getEncoding(),
                        encoding -> {
                            // TextUtils.equals treats two nulls as equal, so reselecting the
                            // current encoding, null included, changes nothing and broadcasts
                            // nothing.
                            if (!TextUtils.equals(encoding, note.getEncoding())) {
                                // The encoding is stored on the note before exportNote and
                                // loadNoteDetail run, and the label and bottom text are built from
                                // note.getEncoding() only after both calls.
                                note.setEncoding(encoding);
                                viewModel.exportNote(note, encoding);
                                viewModel.loadNoteDetail();
                                Iterator<EditorPanelManager.EditListener> iter6 = callbacks.iterator();
                                while (iter6.hasNext()) {
                                    EditorPanelManager.EditListener cb6 = iter6.next();
                                    String text3 = ResourceUtils.getString(R.string.stringIdEncoding) + "\n" + note.getEncoding();
                                    cb6.onNameChanged(4100, text3);
                                }
                                TextView bottomEncodingTextView = binding.main.panelView.getBottomEncodingTextView();
                                // The bottom encoding view may be null, in which case only the
                                // listeners are updated.
                                if (bottomEncodingTextView != null) {
                                    bottomEncodingTextView.setText(note.getEncoding());
                                }
                            }
                            return Unit.INSTANCE;
                        });
                break;
            }
            // Unknown ids are ignored after the note check and text reads, with no error.
            default:
                break;
        }
    }

    /**
     * May be replaced or cleared at any time; the next key code from the style panel uses whatever
     * value is set then.
     */
    public final void setInterceptor(@Nullable BottomShortcutHandler shortcutHandler) {
        this.interceptor = shortcutHandler;
    }

    public final void setToolbarListener(@Nullable ToolbarListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }

    public final void setPanelListener(@Nullable NoteStructureHandler structureHandler) {
        this.panelListener = structureHandler;
    }

    /**
     * Does nothing when the fragment is detached (getActivity returns null, so instanceof fails)
     * or when the host activity does not implement ComposeHost.
     */
    public final void setActivityPanelShown(boolean visible) {
        FragmentActivity activity = fragment.getActivity();
        ComposeFragment.ComposeHost composeHost =
                activity instanceof ComposeFragment.ComposeHost ? (ComposeFragment.ComposeHost) activity : null;
        if (composeHost != null) {
            composeHost.setToolbarVisible(visible);
        }
    }

    @Override
    public void updateIconTint(int id, int color) {
        // Routed through the same broadcast the menu toggles use, so header-driven tints reach
        // every registered listener.
        notifyColorChanged(id, color);
    }

    /**
     * Sends one color to every registered listener under the given id; with an empty list nothing
     * happens.
     */
    public final void notifyColorChanged(int id, @androidx.annotation.ColorInt int color) {
        Iterator<EditorPanelManager.EditListener> iter = callbacks.iterator();
        while (iter.hasNext()) {
            EditorPanelManager.EditListener cb = iter.next();
            cb.onColorChanged(id, color);
        }
    }

    /**
     * Label counterpart of notifyColorChanged, with no formatting added to the name.
     */
    public final void notifyTitleChanged(int id, @NotNull CharSequence name) {
        Iterator<EditorPanelManager.EditListener> iter = callbacks.iterator();
        while (iter.hasNext()) {
            EditorPanelManager.EditListener cb = iter.next();
            cb.onNameChanged(id, name);
        }
    }

    /**
     * Builds the same label as the encoding dialog callback, but from the passed string instead of
     * the note, and it always broadcasts even when the value is unchanged.
     */
    public final void showEncoding(@NotNull String encoding) {
        TextView bottomEncodingTextView = binding.main.panelView.getBottomEncodingTextView();
        if (bottomEncodingTextView != null) {
            bottomEncodingTextView.setText(encoding);
        }
        Iterator<EditorPanelManager.EditListener> iter = callbacks.iterator();
        while (iter.hasNext()) {
            EditorPanelManager.EditListener cb = iter.next();
            cb.onNameChanged(
                    4100,
                    ResourceUtils.getString(R.string.stringIdEncoding) + "\n" + encoding);
        }
    }

    /**
     * Icon counterpart of the other broadcasts; the drawable id is passed through unchecked.
     */
    public final void notifyDrawableChanged(int id, @androidx.annotation.DrawableRes int drawable) {
        Iterator<EditorPanelManager.EditListener> iter = callbacks.iterator();
        while (iter.hasNext()) {
            EditorPanelManager.EditListener cb = iter.next();
            cb.onIconChanged(id, drawable);
        }
    }
}
