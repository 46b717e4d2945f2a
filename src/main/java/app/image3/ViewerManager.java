/*
 * Prepares a note's Markdown text for display and hosts the note viewer's style menu and
 * read-error dialog. formatNoteContent is the entry point: it may prepend a title heading, then
 * runs normalizeMarkdown, the note helper's image resolution, linkLocalFiles and embedLocalImages
 * in that order. If any step throws, it returns the unchanged input. The link and media steps
 * rewrite relative paths, but only for files that exist beside the note. The single instance
 * registers itself as a theme listener when the class loads, so the static themeStyle follows
 * later theme changes.
 */
package app.image3;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.background.BackgroundKt;
import app.blur.MenuDialog;
import app.common2.GlobalCustomKt;
import app.common2.GridSizes;
import app.dialog.DialogAction;
import app.extensions.ResourceUtils;
import app.drarerio.DialogKt;
import app.drarerio.DialogKtxKt;
import app.drarerio.DialogStyle;
import app.font.EditorStyleManager;
import widget.InputView;
import app.menu.SettingItemBase;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.MenuDataProvider;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.setting.CSSListFragment;
import me.drarebex.leafnote.view.setting.CodeStyleSettingFragment;
import me.drarebex.leafnote.view.setting.SettingEditorStyles;

import app.lorvara.EditorDialogs;
import app.lorvara.MarkdownPatterns;
import app.provider.TypeTopProvider;
import app.lorvara.NoteReader;

public final class ViewerManager implements ThemeUtils.ThemeListener {

    @NotNull
    public static final ViewerManager instance = new ViewerManager();
    @NotNull
    public static ThemeStyle themeStyle = ThemeUtils.Companion.getInstance().getTheme();
    @NotNull
    public static final Lazy<ImageManager> noteHelperLazy = LazyKt.lazy((Function0) new Function0<ImageManager>() {
        @NotNull
        public final ImageManager invoke() {
            return ImageManager.INSTANCE;
        }
    });
    @NotNull
    public static final Lazy<Pattern> videoPatternLazy = LazyKt.lazy((Function0) new Function0<Pattern>() {
        public final Pattern invoke() { 
            return Pattern.compile("<video.+>");
        }
    });
    @NotNull
    public static final Lazy<Pattern> sourcePatternLazy = LazyKt.lazy((Function0) new Function0<Pattern>() {
        public final Pattern invoke() { 
            return Pattern.compile("<source.+>");
        }
    });
    /**
     * Returns a one-element list holding an inline script that sets the background of every "pre
     * code" element to transparent when the page runs it.
     */
    @JvmStatic
    @NotNull
    public static final List<String> getTransparentCodeScript() { return CollectionsKt.listOf("<script> (function changeBackground() {\n var eles = document.querySelectorAll(\"pre code\");\n\tfor(var i = 0; i < eles.length; i++){\n\t\tconsole.log(eles[i]);\n\t\teles[i].style.backgroundColor = \"transparent\";\n\t}\n  })();</script>"); }

    public final Pattern getVideoPattern() {
        return ((Pattern) videoPatternLazy.getValue());
    }

    public final Pattern getSourcePattern() {
        return ((Pattern) sourcePatternLazy.getValue());
    }

    @JvmStatic
    @NotNull
    public static final String formatNoteContent(@Nullable String noteTitle, @NotNull String content, @NotNull Note note) {
        Object result;
        String content2 = content;
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(note, "note");
        try {
            Result.Companion companion = Result.Companion;
            // A title heading is prepended only when all of these hold: the trimmed content does
            // not open with "# ", "## ", "### " or "#### "; the title is not empty; and the title
            // differs from the note's file name. For example, title "Trip" with content "day one"
            // becomes "# Trip\nday one". A first line starting "##### " does not count as a
            // heading here.
            if (!StringsKt.startsWith(StringsKt.trim(content2).toString(), "# ", false) && !StringsKt.startsWith(StringsKt.trim(content2).toString(), "## ", false) && !StringsKt.startsWith(StringsKt.trim(content2).toString(), "### ", false) && !StringsKt.startsWith(StringsKt.trim(content2).toString(), "#### ", false) && !android.text.TextUtils.equals(note.getFileName(), noteTitle) && !android.text.TextUtils.isEmpty(noteTitle)) {
/** @noinspection StringConcatenationMissingWhitespace*/
                content2 = "# " + noteTitle + "\n" + content2;
            }
            // Normalizing comes first, so later steps see the blank-line and table-dash changes.
            String normalized = instance.normalizeMarkdown(content2);
            // The calls are nested and run inside out: helper image resolution, then local-link
            // rewriting, then video and source tag rewriting.
            String markdownBody = instance.embedLocalImages(instance.linkLocalFiles(instance.getNoteHelper().resolveContentImages(normalized, note), note), note);
            result = markdownBody;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // Unwraps the Result-style holder: a failure object carries the thrown exception, while
        // success holds the string itself.
        Throwable th2 = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (th2 != null) {
            th2.printStackTrace();
        }
        // On failure the original content is shown unchanged
        Object rendered = (result instanceof Result.Failure) ? null : result;
        return (String) (rendered == null ? content : rendered);
    }

    public final TypeTopProvider getNoteHelper() {
        return (TypeTopProvider) noteHelperLazy.getValue();
    }

    /**
     * Rewrites Markdown links whose target resolves to an existing file into links that use a
     * custom scheme and the absolute path. Links whose file is missing stay untouched. Empty input
     * is returned as is.
     */
    public final String linkLocalFiles(String rendered, Note note) {
        String str = rendered;
        if (android.text.TextUtils.isEmpty(rendered)) {
            return rendered;
        }
        Matcher mLink = MarkdownPatterns.getLinkPattern().matcher(rendered);
        Intrinsics.checkNotNullExpressionValue(mLink, "matcher(...)");
        // The matcher scans the original text while replacements build up in str. Once one
        // occurrence of a link is rewritten, every identical occurrence has been rewritten too, so
        // a repeated match finds nothing left to replace.
        while (mLink.find()) {
            String group = mLink.group();
            Intrinsics.checkNotNullExpressionValue(group, "group(...)");
            String link = group;
            if (!android.text.TextUtils.isEmpty(link) && StringsKt.indexOf(link, "](", 0, false) >= 0) {
                // The text part is everything before the last "](", including the opening "[". For
                // "[a](img/x.png)" that is "[a".
                String substring = link.substring(0, StringsKt.lastIndexOf(link, "](", StringsKt.getLastIndex(link), false));
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                String text = substring;
                // The path runs from just after the last "](" to one character before the end,
                // which drops the closing parenthesis. Here that gives "img/x.png".
                String substring2 = link.substring(StringsKt.lastIndexOf(link, "](", StringsKt.getLastIndex(link), false) + 2, link.length() - 1);
                Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                String relPath = substring2;
                File file = null;
                // The base directory is the parent folder's path when there is one. Otherwise it
                // is the note path up to its last "/", so "/notes/a.md" gives "/notes". A note
                // path without any "/" leaves no file, and the link is kept.
                if (note.getParent() != null) {
                    Folder parent = note.getParent();
                    Intrinsics.checkNotNull(parent);
                    file = new File(parent.getPath(), relPath);
                } else {
                    int lastSlash = StringsKt.lastIndexOf(note.getPath(), '/', StringsKt.getLastIndex(note.getPath()), false);
                    if (lastSlash >= 0) {
                        String substring3 = note.getPath().substring(0, lastSlash);
                        Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
                        file = new File(substring3, relPath);
                    } else {
                        file = null;
                    }
                }
                File file2 = file;
                // Only existing files are rewritten. The path goes through
                // GlobalCustomKt.encodeSpaces before it is spliced into the link.
                if (file2 != null && file2.exists()) {
                    String encodedPath = GlobalCustomKt.encodeSpaces(file2.getPath());
/** @noinspection StringConcatenationMissingWhitespace*/
                    str = StringsKt.replace(str, link, text + "](leafnote://" + encodedPath + ")", false);
                }
            }
        }
        return str;
    }

    /**
     * Re-emits the text line by line. It tracks fenced code and "$$" math blocks, escapes math
     * lines, doubles the dashes in table separators and adds a blank line after each plain prose
     * line, so each prose line becomes its own paragraph. Empty input gives an empty string. If
     * anything throws, the input is returned unchanged.
     */
    public final String normalizeMarkdown(String rendered) {
        try {
            String output = "";
            int length = rendered.length();
            int blockStart = 0;
            boolean inCodeBlock = false;
            boolean inMathBlock = false;
            for (int idx = 0; idx < length; idx++) {
                // A line ends at each '\n' or at the last character. This lets the final line be
                // emitted even without a trailing newline, and the output always ends with at
                // least one "\n".
                if (rendered.charAt(idx) == '\n' || idx == length - 1) {
                    // At the last index the slice runs to the end of the text, so that last
                    // character is kept. Otherwise the slice stops before the '\n'.
                    String line = rendered.substring(blockStart, idx == length - 1 ? length : idx);
                    Intrinsics.checkNotNullExpressionValue(line, "substring(...)");
                    String trimmed = StringsKt.trim(line).toString();
                    // Each line starting with ``` flips the code-block state and is copied as is,
                    // so fences must come in pairs or the rest of the text is treated as code.
                    if (StringsKt.startsWith(trimmed, "```", false)) {
                        inCodeBlock = !inCodeBlock;
/** @noinspection StringConcatenationMissingWhitespace*/
                        output = output + line + "\n";
                    } else if (inCodeBlock || (StringsKt.startsWith(trimmed, "$$", false) == StringsKt.endsWith(trimmed, "$$", false) && !Intrinsics.areEqual(trimmed, "$$"))) {
                        // Reached inside a code block, or when a line both starts and ends with "$$" (such as "$$x^2$$")
                        // or has "$$" at neither end, except a bare "$$". A bare or one-sided "$$"
                        // goes to the toggle branch below. Lines inside math get backslashes
                        // doubled and "^" and "{" escaped, so "a^{2}" becomes "a\^\{2}".
                        if (inMathBlock) {
/** @noinspection StringConcatenationMissingWhitespace*/
                            output = output + StringsKt.replace(StringsKt.replace(StringsKt.replace(line, "\\\\", "\\\\\\\\", false), "^", "\\^", false), "{", "\\{", false) + "\n";
                        } else if (!inCodeBlock && !StringsKt.startsWith(line, "    ", false) && !StringsKt.startsWith(line, "\t", false) && !StringsKt.startsWith(trimmed, "- ", false) && !StringsKt.startsWith(trimmed, "* ", false) && !StringsKt.startsWith(trimmed, "- [ ] ", false) && !StringsKt.startsWith(trimmed, "- [x] ", false) && !StringsKt.startsWith(trimmed, "> ", false) && !StringsKt.startsWith(trimmed, "$", false) && !new Regex("[0-9]+\\. .*").matches(trimmed) && !new Regex("[a-z]\\. .*").matches(trimmed)) {
                            // A prose line containing "|" is treated as a table row. For example,
                            // "|-|-|" becomes "|--|--|", and each row keeps a single newline so
                            // the table stays in one block.
                            if (StringsKt.contains(trimmed, "|", false)) {
/** @noinspection StringConcatenationMissingWhitespace*/
                                output = output + StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(line, "|:-", "|:--", false), "|-:", "|--:", false), "|:-:", "|:--:", false), "|-", "|--", false) + "\n";
                            } else {
/** @noinspection StringConcatenationMissingWhitespace*/
                                output = output + line + "\n\n";
                            }
                        } else {
/** @noinspection StringConcatenationMissingWhitespace*/
                            output = output + line + "\n";
                        }
                    } else {
                        // A line opening or closing a "$$" math block
                        inMathBlock = !inMathBlock;
/** @noinspection StringConcatenationMissingWhitespace*/
                        output = output + StringsKt.replace(StringsKt.replace(StringsKt.replace(line, "\\\\", "\\\\\\\\", false), "^", "\\^", false), "{", "\\{", false) + "\n";
                    }
                    // The next line starts just after the '\n' that ended this one.
                    blockStart = idx + 1;
                }
            }
            return output;
        } catch (Exception e) {
            return rendered;
        }
    }

    /**
     * Despite the name, this rewrites only <video> and <source> tags. Each src attribute that
     * resolves through NoteFileUtils.resolveNoteFile to an existing file is replaced with that
     * file's URI string, and the other tags are left as they are.
     */
    public final String embedLocalImages(String html, Note note) {
        Object result4;
        Object result5;
        String str = html;
        if (android.text.TextUtils.isEmpty(html)) {
            return html;
        }
        Matcher mVideo = getVideoPattern().matcher(html);
        // Each tag is handled in its own try block. A failure, such as a src with no closing
        // quote, where substring then throws, only prints a stack trace and moves on to the next
        // match.
        while (mVideo.find()) {
            try {
                Result.Companion companion = Result.Companion;
                String group = mVideo.group();
                Intrinsics.checkNotNullExpressionValue(group, "group(...)");
                String videoTag = group;
                // Needs `src="` after the first character of the tag. The value starts five
                // characters later, just past the opening quote.
                if (!android.text.TextUtils.isEmpty(videoTag) && StringsKt.indexOf(videoTag, "src=\"", 0, false) > 0) {
                    int srcStart = StringsKt.indexOf(videoTag, "src=\"", 0, false) + 5;
                    String substring = videoTag.substring(0, srcStart);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    String prefix = substring;
                    String substring2 = videoTag.substring(srcStart);
                    Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    // The end index is found by searching for the next '"' after the value start.
                    // For `<video src="a.mp4">` the value is "a.mp4", the prefix ends with
                    // `src="`, and the suffix starts at the closing quote.
                    int srcEnd = srcStart + StringsKt.indexOf(substring2, '\"', 0, false);
                    String substring3 = videoTag.substring(srcEnd);
                    Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
                    String suffix = substring3;
                    String substring4 = videoTag.substring(srcStart, srcEnd);
                    Intrinsics.checkNotNullExpressionValue(substring4, "substring(...)");
                    File file = NoteFileUtils.resolveNoteFile(note, substring4);
                    if (file != null && file.exists()) {
                        String uriString = GlobalCustomKt.fileToUri(file).toString();
                        Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
                        // Replaces the whole tag text everywhere in str, keeping the prefix and
                        // suffix and swapping only the path.
                        str = StringsKt.replace(str, videoTag, prefix + uriString + suffix, false);
                    }
                }
                result5 = Unit.INSTANCE;
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                result5 = ResultKt.createFailure(th);
            }
            Throwable th2 = result5 instanceof Result.Failure ? ((Result.Failure) result5).exception : null;
            if (th2 != null) {
                th2.printStackTrace();
            }
        }
        // <source> tags are scanned on the original html after the video pass and handled the same
        // way.
        Matcher mSource = getSourcePattern().matcher(html);
        while (mSource.find()) {
            try {
                Result.Companion companion3 = Result.Companion;
                String group2 = mSource.group();
                Intrinsics.checkNotNullExpressionValue(group2, "group(...)");
                String sourceTag = group2;
                if (!android.text.TextUtils.isEmpty(sourceTag) && StringsKt.indexOf(sourceTag, "src=\"", 0, false) > 0) {
                    int srcStart2 = StringsKt.indexOf(sourceTag, "src=\"", 0, false) + 5;
                    String substring5 = sourceTag.substring(0, srcStart2);
                    Intrinsics.checkNotNullExpressionValue(substring5, "substring(...)");
                    String prefix2 = substring5;
                    String substring6 = sourceTag.substring(srcStart2);
                    Intrinsics.checkNotNullExpressionValue(substring6, "substring(...)");
                    int srcEnd2 = srcStart2 + StringsKt.indexOf(substring6, '\"', 0, false);
                    String substring7 = sourceTag.substring(srcEnd2);
                    Intrinsics.checkNotNullExpressionValue(substring7, "substring(...)");
                    String suffix2 = substring7;
                    String substring8 = sourceTag.substring(srcStart2, srcEnd2);
                    Intrinsics.checkNotNullExpressionValue(substring8, "substring(...)");
                    File file2 = NoteFileUtils.resolveNoteFile(note, substring8);
                    if (file2 != null && file2.exists()) {
                        String uriString2 = GlobalCustomKt.fileToUri(file2).toString();
                        Intrinsics.checkNotNullExpressionValue(uriString2, "toString(...)");
                        str = StringsKt.replace(str, sourceTag, prefix2 + uriString2 + suffix2, false);
                    }
                }
                result4 = Unit.INSTANCE;
            } catch (Throwable th3) {
                Result.Companion companion4 = Result.Companion;
                result4 = ResultKt.createFailure(th3);
            }
            Throwable th4 = result4 instanceof Result.Failure ? ((Result.Failure) result4).exception : null;
            if (th4 != null) {
                th4.printStackTrace();
            }
        }
        return str;
    }

    @JvmStatic
    public static final void showNoteStyleMenu(@NotNull Activity activity, @NotNull FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        DialogKt.showListSettingDialog(ResourceUtils.getString(R.string.stringIdNoteStyle), MenuDataProvider.getNoteStyleOptionItems(), GridSizes.INSTANCE.getHalfWidth(), fragmentManager, new Function2<MenuDialog, SettingItemBase, Unit>() {
            @Override
            public Unit invoke(MenuDialog dialog, SettingItemBase item) {
                onItemSelected(dialog, item);
                return Unit.INSTANCE;
            }

            public final void onItemSelected(@Nullable MenuDialog dialog, @NotNull SettingItemBase item) {
                Intrinsics.checkNotNullParameter(item, "item");
                switch (item.getId()) {
                    case 51:
                        SettingEditorStyles.launchFromActivity(activity, 0);
                        break;
                    case 52:
                        CodeStyleSettingFragment.start(activity, 0);
                        break;
                    case 53:
                        CSSListFragment.Companion.start(activity, 0);
                        break;
                    case 54:
                        EditorStyleManager.cycleContentAlign();
                        break;
                    case 55:
                        EditorStyleManager.toggleWordBreak();
                        break;
                    case 56:
                        // The "$default" helpers are called with a null second argument and mask
                        // 2, so that parameter takes its default value.
                        EditorDialogs.EditorDefaults.showTextSizeEditor$default(EditorManager.INSTANCE, fragmentManager, null, 2, null);
                        break;
                    case 57:
                        EditorDialogs.EditorDefaults.showBottomMarginEditor$default(EditorManager.INSTANCE, fragmentManager, null, 2, null);
                        break;
                }
                app.blur.DialogKt.dismissDialog(dialog);
            }
        });
    }

    @JvmStatic
    public static final void showNoteReadError(@NotNull Activity activity, @NotNull String code, @NotNull String message, @NotNull FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        ThemeStyle style = ThemeUtils.Companion.getInstance().getTheme();
        // The lock state comes from DialogStyle with false and is applied to the builder below.
        int preset = DialogStyle.INSTANCE.getLockState(false);
        MenuDialog.DialogBuilder beautyDialogBuilder = new MenuDialog.DialogBuilder();
        beautyDialogBuilder.setDarkTheme(style.isDarkTheme());
        // The dialog background blends the current theme's background color with the dialog's
        // default color.
        beautyDialogBuilder.setBackgroundColor(BackgroundKt.blend(style.getBackgroundColor(), MenuDialog.ColorDefaults.INSTANCE.getDefaultColor()));
        beautyDialogBuilder.setLockState(preset);
        DialogKtxKt.setTitle(beautyDialogBuilder, ResourceUtils.getString(R.string.stringIdErrorTitle), android.view.Gravity.CENTER, null);
        // The message shows the raw code and message, then the text NoteReader gives for that
        // code. For example, code "E1" and message "io" give "[E1:io]\n" followed by that text.
        DialogKtxKt.setMessage(beautyDialogBuilder, ("[" + code + ":" + message + "]\n") + NoteReader.getErrorMessage(code), android.view.Gravity.CENTER, null, b -> Unit.INSTANCE);
        beautyDialogBuilder.setCancelable(false);
        beautyDialogBuilder.setCanceledOnTouchOutside(false);
        DialogKtxKt.setNegativeButton(beautyDialogBuilder, R.string.stringIdErrorButton, null, new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog dialog, DialogAction action, InputView inputView) {
                onAction(dialog, action, inputView);
                return Unit.INSTANCE;
            }

            public final void onAction(@Nullable MenuDialog dialog, @Nullable DialogAction action, @Nullable InputView inputView) {
                // The activity is finished before the dialog is dismissed.
                activity.finish();
                app.blur.DialogKt.dismissDialog(dialog);
            }
        });
        MenuDialog errorDialog = beautyDialogBuilder.build();
        // The tag lets the fragment manager identify this dialog.
        errorDialog.showDialog(fragmentManager, "note-read-error-dialog");
    }

    @Override // me.drarebex.leafnote.theme.ThemeUtils.ThemeListener
    public void onThemeChanged(@NotNull ThemeStyle themeStyle) {
        Intrinsics.checkNotNullParameter(themeStyle, "themeStyle");
        ViewerManager.themeStyle = themeStyle;
    }

    static {
        // Runs after instance and the other static fields are initialized, so a non-null listener
        // is registered once per class load.
        ThemeUtils.Companion.getInstance().addListener(instance);
    }
}
