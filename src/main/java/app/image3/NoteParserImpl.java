package app.image3;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import loader.NoteCache;

import logging.LogUtils;

import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Header;
import me.drarebex.leafnote.model.Note;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlin.jvm.JvmStatic;

import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import app.common2.GlobalCustomKt;

import files.PathUtils;

import note.ContentTransformer;
import app.lorvara.MarkdownPatterns;
import app.lorvara.NoteLinkParser;
import app.lorvara.NoteReader;

import app.extensions.StringUtils;

/**
 * Note 解析器，提供静态方法：取 Title/Preview/Images(cover)
 */
public final class NoteParserImpl implements NoteLinkParser {
    public static final int TITLE_MAX_LENGTH = 50;
    public static final int PREVIEW_MAX_LENGTH = 500;
    @NotNull
    public static final app.image3.NoteParserImpl INSTANCE = new NoteParserImpl();
    /**
     * Compiled once on first use and shared. MULTILINE lets ^ match at every line start, and .*
     * stops at the line end.
     */
    @NotNull
    public static final Lazy<Pattern> headingPattern$delegate = LazyKt.lazy(() -> Pattern.compile("^(#+)(.*)", Pattern.MULTILINE));
    @NotNull
    public static final ContentTransformer ioDispatcher = GlobalCustomKt.getContentTransformer();
    
    public final Pattern getHeadingPattern() {
        return headingPattern$delegate.getValue();
    }
    
    public final boolean isValidTag(java.lang.String tag) {
        return !GlobalCustomKt.isIgnoredTag(tag) && !GlobalCustomKt.isInvalidTag(tag);
    }
    
    @Override()
    @NotNull()
    public java.lang.String resolveImageLink(@NotNull()
    me.drarebex.leafnote.model.Note note, @NotNull()
    java.lang.String content) {
        Header header = parseHeader(content);
        note.setHeader(header);
        String body;
        if (header.isEmpty()) {
            body = content;
        } else {
            body = stripFrontMatter(content);
        }
        setTitleFromNote(note, body);
        if (note.isNote()) {
            note.setPreview(decodeLink(body));
        }
        note.setImages(extractImages(body, note));
        List<String> images = note.getImages();
        note.setCover(images != null ? CollectionsKt.firstOrNull(images) : null);
        // Word count is the character length of the whole content, front matter included.
        note.setWordCount(content.length());
        return body;
    }
    
    @Override()
    @NotNull()
    public java.lang.String normalizeLink(@NotNull()
    java.lang.String content) {
        // Leading '#' and spaces are skipped but tabs are not, so "# # Title" gives "Title". The
        // result is capped at TITLE_MAX_LENGTH but left untrimmed, and a heading with only blanks
        // after the marks is passed over.
        Matcher matcher = getHeadingPattern().matcher(content);
        while (matcher.find()) {
            String heading = matcher.group();
            char[] chars = heading.toCharArray();
            int start = 0;
            for (char c : chars) {
                if (c != '#' && c != ' ') {
                    break;
                }
                start++;
            }
            if (start < chars.length) {
                String title = StringUtils.substring(heading.substring(start), 0, TITLE_MAX_LENGTH);
                if (!TextUtils.isEmpty(StringsKt.trim(title).toString())) {
                    return title;
                }
            }
        }
        return "";
    }
    
    @Override()
    @NotNull()
    public java.lang.String decodeLink(@NotNull()
    java.lang.String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String text = StringsKt.trim(content).toString();
        Matcher imageMatcher = MarkdownPatterns.getImagePattern().matcher(text);
        // The matcher scans the text as it was when matcher() was called, so reassigning text does
        // not disturb the loop. replace removes every copy of a match.
        while (imageMatcher.find()) {
            text = StringsKt.replace(text, imageMatcher.group(), "", false);
        }
        Matcher htmlMatcher = MarkdownPatterns.getHtmlImagePattern().matcher(text);
        while (htmlMatcher.find()) {
            text = StringsKt.replace(text, htmlMatcher.group(), "", false);
        }
        Matcher linkMatcher = MarkdownPatterns.getLinkPattern().matcher(text);
        while (linkMatcher.find()) {
            text = StringsKt.replace(text, linkMatcher.group(), "", false);
        }
        // "|:" and ":|" are removed before single bars turn into spaces, otherwise table alignment
        // cells would leave stray colons. For example, "|:---|" first becomes "|:   |" when '-' is
        // replaced, then "   |", then only blanks.
        String plain = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(
                StringsKt.replace(StringsKt.replace(text, '*', ' ', false), '#', ' ', false), '-', ' ', false),
                '$', ' ', false), "|:", "", false), ":|", "", false), '|', ' ', false);
        StringBuilder builder = new StringBuilder();
        boolean inCodeBlock = false;
        // Lines are trimmed and appended with no separator. A line starting with ``` at column
        // zero toggles code-block mode, and neither the fence nor the lines inside it are kept.
        for (String line : StringsKt.lines(plain)) {
            if (StringsKt.startsWith(line, "```", false)) {
                inCodeBlock = !inCodeBlock;
                continue;
            }
            if (!inCodeBlock) {
                builder.append(StringsKt.trim(line).toString());
            }
        }
        String preview = builder.toString();
        if (preview.length() > PREVIEW_MAX_LENGTH) {
            preview = preview.substring(0, PREVIEW_MAX_LENGTH);
        }
        return StringsKt.replace(preview.trim(), '\n', ' ', false);
    }
    
    @Override()
    @Nullable()
    public java.lang.String buildLinkTitle(@NotNull()
    java.lang.String content, @NotNull()
    me.drarebex.leafnote.model.Note note) {
        boolean empty = TextUtils.isEmpty(content);
        String image = null;
        if (empty) {
            return null;
        }
        String text = ioDispatcher.transform(StringsKt.trim(content).toString(), note);
        Matcher matcher = MarkdownPatterns.getImagePattern().matcher(text);
        if (matcher.find()) {
            String match = matcher.group();
            if (!TextUtils.isEmpty(match)) {
                int length = match.length();
                // Takes what lies between the last "](" and the final character, e.g.
                // "![a](b.png)" gives substring(5, 10) = "b.png".
                image = match.substring(StringsKt.lastIndexOf(match, "](", StringsKt.getLastIndex(match), false) + 2, length - 1);
            }
        }
        if (image == null) {
            // This fallback searches the untransformed content, while the markdown search above
            // runs on the transformed text.
            Matcher htmlMatcher = MarkdownPatterns.getHtmlImagePattern().matcher(content);
            try {
                if (htmlMatcher.find()) {
                    String match = htmlMatcher.group();
                    if (!TextUtils.isEmpty(match) && StringsKt.indexOf(match, "src=\"", 0, false) > 0) {
                        int start = StringsKt.indexOf(match, "src=\"", 0, false) + 5;
                        String rest = match.substring(start);
                        // Only a double-quoted src is read. For <img src="a.png"> start is 10 and
                        // end is 15, giving "a.png". Without a closing quote the end index becomes
                        // start - 1 and substring throws, which is caught below and leaves image
                        // null.
                        image = match.substring(start, StringsKt.indexOf(rest, '"', 0, false) + start);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return image;
    }
    
    @NotNull()
    public final java.util.List<java.lang.String> extractImages(@NotNull()
    java.lang.String content, @NotNull()
    me.drarebex.leafnote.model.Note note) {
        if (TextUtils.isEmpty(content)) {
            return CollectionsKt.emptyList();
        }
        List<String> images = new ArrayList<>();
        String text = ioDispatcher.transform(StringsKt.trim(content).toString(), note);
        Matcher matcher = MarkdownPatterns.getImagePattern().matcher(text);
        while (matcher.find()) {
            String match = matcher.group();
            if (!TextUtils.isEmpty(match)) {
                int length = match.length();
                images.add(match.substring(StringsKt.lastIndexOf(match, "](", StringsKt.getLastIndex(match), false) + 2, length - 1));
            }
        }
        // HTML images come from the untransformed content and are appended after all markdown
        // ones, so a markdown image always becomes the cover when present. Duplicates are kept. If
        // substring throws, the images already collected are returned and later HTML matches are
        // skipped.
        Matcher htmlMatcher = MarkdownPatterns.getHtmlImagePattern().matcher(content);
        try {
            while (htmlMatcher.find()) {
                String match = htmlMatcher.group();
                if (!TextUtils.isEmpty(match) && StringsKt.indexOf(match, "src=\"", 0, false) > 0) {
                    int start = StringsKt.indexOf(match, "src=\"", 0, false) + 5;
                    String rest = match.substring(start);
                    images.add(match.substring(start, StringsKt.indexOf(rest, '"', 0, false) + start));
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return images;
    }
    
    @JvmStatic()
    @NotNull()
    public static final me.drarebex.leafnote.model.Header parseHeader(@NotNull()
    java.lang.String content) {
        String text = StringsKt.trim(content).toString();
        if (!StringsKt.startsWith(text, "---", false)) {
            return Header.Companion.newInstance();
        }
        List<String> headerLines = new ArrayList<>();
        Iterator<String> iterator = StringsKt.lines(text).iterator();
        boolean inHeader = false;
        String line;
        while (true) {
            if (!iterator.hasNext()) {
                line = null;
                break;
            }
            line = iterator.next();
            // Only a line that is exactly "---" after trimming opens or closes the block. Lines
            // inside it are trimmed, and those starting with '#' are dropped as comments.
            if (!StringUtils.equals(StringsKt.trim(line).toString(), "---")) {
                if (inHeader && !StringsKt.startsWith(StringsKt.trim(line).toString(), "#", false)) {
                    headerLines.add(StringsKt.trim(line).toString());
                }
                continue;
            }
            if (inHeader) {
                break;
            }
            inHeader = true;
        }
        // 没有结束的 "---" 时不解析
        if (line == null) {
            headerLines.clear();
        }
        LinkedHashMap<String, Set<String>> map = new LinkedHashMap<>();
        String key = null;
        for (String entry : headerLines) {
            // The colon test comes first, so a list item containing ':' (e.g. "- url: x") is read
            // as a new key rather than an item. The key is the text before the first colon,
            // upper-cased with Locale.ROOT but not trimmed. The value keeps any later colons.
            if (StringsKt.contains(entry, ':', false)) {
                int index = StringsKt.indexOf(entry, ':', 0, false);
                String name = entry.substring(0, index);
                key = name.toUpperCase(Locale.ROOT);
                String value = StringsKt.trim(entry.substring(index + 1)).toString();
                // A key with an empty value still becomes the current key, so following "- item"
                // lines attach to it: "tags:" then "- a" and "- b" gives TAGS = {a, b}. Such items
                // are not passed through parseTagList. Sets keep first-seen order and drop
                // duplicates.
                if (!TextUtils.isEmpty(value)) {
                    if (TextUtils.equals("TAGS", key)) {
                        List<String> tags = INSTANCE.parseTagList(value);
                        GlobalCustomKt.getOrPut(map, key, new LinkedHashSet<>()).addAll(tags);
                    } else {
                        GlobalCustomKt.getOrPut(map, key, new LinkedHashSet<>()).add(value);
                    }
                }
                continue;
            }
            // Lines with neither a colon nor a leading '-' are ignored, as are items seen before
            // any key.
            if (StringsKt.startsWith(entry, "-", false)) {
                String item = StringsKt.trim(entry.substring(StringsKt.indexOf(entry, "-", 0, false) + 1)).toString();
                if (!TextUtils.isEmpty(item) && key != null) {
                    GlobalCustomKt.getOrPut(map, key, new LinkedHashSet<>()).add(item);
                }
            }
        }
        return new Header(map);
    }
    
    @JvmStatic()
    @NotNull()
    public static final java.lang.String stripFrontMatter(@NotNull()
    java.lang.String content) {
        String text = StringsKt.trim(content).toString();
        boolean inHeader = false;
        // Content whose trimmed form does not begin with "---" is returned as given, untrimmed.
        if (!StringsKt.startsWith(text, "---", false)) {
            return content;
        }
        ArrayList<String> headerLines = new ArrayList<>();
        // Lines come from the untrimmed content and are kept untrimmed, so replaceFirst below
        // matches their exact text.
        for (String line : StringsKt.lines(content)) {
            if (StringUtils.equals(StringsKt.trim(line).toString(), "---")) {
                if (inHeader) {
                    headerLines.add(line);
                    for (String headerLine : headerLines) {
                        // Each collected line, from the opening "---" to the closing one, is
                        // removed at its first occurrence, and leading line breaks are stripped
                        // after every removal because removing a line leaves its break at the
                        // front. Without a closing "---" the loop ends and content is returned
                        // unchanged.
                        content = StringsKt.replaceFirst(content, headerLine, "", false);
                        for (String prefix : NoteFileUtils.INSTANCE.getLineSeparators()) {
                            content = StringsKt.removePrefix(content, prefix);
                        }
                    }
                    return content;
                }
                inHeader = true;
            }
            if (inHeader) {
                headerLines.add(line);
            }
        }
        return content;
    }
    
    public final void setTitleFromNote(me.drarebex.leafnote.model.Note note, java.lang.String content) {
        // Markdown notes prefer the front-matter title, and an empty one falls back to the body.
        if (note.isMarkdown()) {
            String title = note.getHeader().getTitle();
            note.setTitle(title == null ? "" : title);
            if (TextUtils.isEmpty(note.getTitle())) {
                setTitleFromBody(note, content);
            }
        } else {
            setTitleFromBody(note, content);
        }
    }
    
    public final void setTitleFromBody(me.drarebex.leafnote.model.Note note, java.lang.String content) {
        if (!note.isNote()) {
            note.setTitle(note.getFileName());
            return;
        }
        Matcher matcher = getHeadingPattern().matcher(content);
        while (matcher.find()) {
            String heading = matcher.group();
            char[] chars = heading.toCharArray();
            int start = 0;
            for (char c : chars) {
                if (c != '#' && c != ' ') {
                    break;
                }
                start++;
            }
            if (start < chars.length) {
                // Trimmed before the cut and again after it, since the cut can end on a space.
                String title = StringsKt.trim(StringUtils.substring(
                        StringsKt.trim(heading.substring(start)).toString(), 0, TITLE_MAX_LENGTH)).toString();
                if (!TextUtils.isEmpty(title)) {
                    note.setTitle(title);
                    break;
                }
            }
        }
        // A title already on the note is kept when no heading qualifies. Otherwise the base name
        // of the path is used.
        if (TextUtils.isEmpty(note.getTitle())) {
            note.setTitle(PathUtils.getBaseName(new File(note.getPath())));
        }
    }
    
    public final java.util.List<java.lang.String> parseTagList(java.lang.String s) {
        List<String> tags = new ArrayList<>();
        // "[a, 'b', c]" gives [a, b, c], and only single quotes are stripped. Without brackets the
        // whole value is one tag, so "a, b" stays a single tag. "[]" yields one empty string.
        if (StringsKt.startsWith(s, '[', false) && StringsKt.endsWith(s, ']', false)) {
            List<String> parts = StringsKt.split(StringsKt.removeSuffix(StringsKt.removePrefix(s, "["), "]"),
                    new char[]{','}, false, 0);
            ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : parts) {
                trimmed.add(StringsKt.trim(part).toString());
            }
            for (String tag : trimmed) {
                if (StringsKt.startsWith(tag, '\'', false) && StringsKt.endsWith(tag, '\'', false)) {
                    tags.add(StringsKt.removeSuffix(StringsKt.removePrefix(tag, "'"), "'"));
                    continue;
                }
                tags.add(tag);
            }
        } else {
            tags.add(s);
        }
        return tags;
    }
    
    @NotNull()
    public final java.lang.Object saveTags(@NotNull()
    me.drarebex.leafnote.model.Note note, @Nullable()
    java.lang.String content) {
        // 成功时为 Unit，失败时为 Result.Failure
        Object result;
        try {
            if (note.isNote()) {
                // Tags are cleared before any read, so a failed read leaves the note with no tags.
                // Null content means the file is read from disk.
                note.getTags().clear();
                if (content == null) {
                    content = NoteReader.readContent(note.getPath(), note.getEncoding(), true).getContent();
                }
                if (content.length() != 0) {
                    Collection<String> tags = extractTags(content);
                    if (!tags.isEmpty()) {
                        note.getTags().addAll(tags);
                    }
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // The error is printed and returned, never rethrown.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            error.printStackTrace();
        }
        return result;
    }
    
    @JvmStatic()
    @NotNull()
    public static final java.util.List<java.lang.String> extractTags(@NotNull()
    java.lang.String markdown) {
        List<String> tags = new ArrayList<>();
        Regex regex = new Regex("(?:\\A|\\s|[^\\]]\\()\n\\#(\n    [^\n        \\s\n        \\#\n        ,?!\"`';:. \n        \\\\\n        (){}\\[\\]\n    ]+\n)",
                SetsKt.setOf(RegexOption.COMMENTS, RegexOption.MULTILINE));
        boolean inCodeBlock = false;
        for (String line : StringsKt.lines(markdown)) {
            String trimmed = StringsKt.trimStart(line).toString();
            // Fences are detected after leading whitespace is trimmed. ``` and ~~~ share one
            // toggle, and the fence line itself is never scanned.
            if (!StringsKt.startsWith(trimmed, "```", false) && !StringsKt.startsWith(trimmed, "~~~", false)) {
                // 跳过代码块和缩进的代码行
                if (!inCodeBlock && !StringsKt.startsWith(line, "    ", false) && !StringsKt.startsWith(line, "\t", false)) {
                    for (Iterator<MatchResult> iterator = regex.findAll(line, 0).iterator(); iterator.hasNext();) {
                        MatchResult result = iterator.next();
                        MatchGroup group = result.getGroups().get(1);
                        if (group != null) {
                            String tag = group.getValue();
                            if (tag == null) {
                                continue;
                            }
                            // Only one trailing slash is dropped: "a/b/" becomes "a/b".
                            if (StringsKt.endsWith(tag, "/", false)) {
                                tag = StringsKt.dropLast(tag, 1);
                            }
                            if (INSTANCE.isValidTag(tag)) {
                                tags.add(tag);
                            }
                        }
                    }
                }
                continue;
            }
            inCodeBlock = !inCodeBlock;
        }
        return tags;
    }
    
    @Override()
    public void parseLinks(@NotNull()
    me.drarebex.leafnote.model.Note note, @NotNull()
    loader.NoteCache cache, @Nullable()
    java.lang.String content) {
        try {
            if (note.isMarkdown()) {
                // Links are stored under this key only when at least one target exists, so an
                // empty result leaves any earlier entry for the key as it was.
                String key = NoteFileUtils.toRelativePath(note.getPath());
                ArrayList<String> links = new ArrayList<>();
                String text = content == null ? NoteReader.readContent(note.getPath(), note.getEncoding(), true).getContent() : content;
                Matcher matcher = MarkdownPatterns.getLinkPattern().matcher(text);
                while (matcher.find()) {
                    String match = matcher.group();
                    if (!TextUtils.isEmpty(match) && StringsKt.indexOf(match, "](", 0, false) >= 0) {
                        String path = match.substring(StringsKt.lastIndexOf(match, "](", StringsKt.getLastIndex(match), false) + 2, match.length() - 1);
                        // Targets are resolved against the parent folder's path, or else the part
                        // of the note path before its last '/'. With neither, the target stays as
                        // written.
                        if (note.getParent() != null) {
                            Folder parent = note.getParent();
                            path = parent.getPath() + File.separatorChar + path;
                        } else {
                            int index = StringsKt.lastIndexOf(note.getPath(), '/', StringsKt.getLastIndex(note.getPath()), false);
                            if (index >= 0) {
                                String dir = note.getPath().substring(0, index);
                                path = dir + File.separatorChar + path;
                            }
                        }
                        // Only existing files are recorded, keyed by their absolute path.
                        if (StringsKt.contains(path, "..", false)) {
                            path = PathUtils.normalize(path);
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            String absolutePath = file.getAbsolutePath();
                            links.add(NoteFileUtils.toRelativePath(absolutePath));
                        }
                    }
                }
                if (!links.isEmpty()) {
                    cache.putLinks(key, links);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
