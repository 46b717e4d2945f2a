/*
 * Classifies files by extension, using comma-separated lists kept in the KV store, and stores the
 * naming and illegal-character settings in the same store. Each list check reads its stored list,
 * or a built-in default when the key is unset, and splits it on SEPARATOR on every call, so a
 * setter's new value applies on the next check. The static block fixes root once through initRoot,
 * and the root-path helpers build on it. resolveNoteFile maps a link inside a note to a file
 * beside that note.
 */
package me.drarebex.leafnote.manager.impl;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.image3.ImageManager;
import app.sync2.DataSourceManager;
import files.FileNameUtils;
import files.ImageType;
import dirs.AppDirs;
import me.drarebex.leafnote.model.FileNaming;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;
import me.drarebex.utils.data.TextCodec;
import me.drarebex.utils.store.KV;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.JvmStatic;

import kotlin.text.StringsKt;

/**
 * Notes manage Util classes.
 */
public final class NoteFileUtils {

    /**
     * Entries are matched exactly after splitting, so a stored list written as "txt, md" holds "
     * md", which never equals an extension.
     */
    public static final char SEPARATOR = ',';

    /* Note file extensions. */
    public static final @NotNull String NOTE_EXTENSIONS_KEY = "__note_extensions__";
    /**
     * These two extensions are in both the default note list and the markdown list, and
     * isSupportedSyncTextFile uses them to leave such notes out of text sync.
     */
    public static final @NotNull String LNTXT_EXTENSIONS = "lntxt,lnmd";
    public static final @NotNull String NOTE_EXTENSIONS_DEFAULT = "txt,md," + LNTXT_EXTENSIONS;
    public static final @NotNull String MD_EXTENSIONS = "md,lnmd";

    /* Text file extensions. */
    public static final @NotNull String TEXT_EXTENSIONS_KEY = "__text_extensions__";
    /**
     * Starts with the full default note list, so every default note extension is also a default
     * text extension.
     */
    public static final @NotNull String TEXT_EXTENSIONS_DEFAULT = NOTE_EXTENSIONS_DEFAULT + ",xml,json,jsp,jpsx,asp,xsl,sdxf,sql,java,kt,py,cs,cpp,c,rb,php,pl,html,css,js,vue,yml,gradle,bat,sh,ini,log";

    /* Image file extensions. */
    public static final @NotNull String IMAGE_EXTENSIONS_KEY = "__image_extensions__";
    public static final @NotNull String IMAGE_EXTENSIONS_DEFAULT = "jpg,png,jpeg,gif";

    /* Audio file extensions. */
    public static final @NotNull String AUDIO_EXTENSIONS_KEY = "__audio_extensions__";
    public static final @NotNull String AUDIO_EXTENSIONS_DEFAULT = "mp3,aac,cda,wav,aif,wma,rm,mid";

    /* Video file extensions. */
    public static final @NotNull String VIDEO_EXTENSIONS_KEY = "__video_extensions__";
    public static final @NotNull String VIDEO_EXTENSIONS_DEFAULT = "mp4,mpg,avi,rm,rmvb,mov,wmv,asf,dat";

    /* PDF file extension */
    public static final @NotNull String PDF_EXTENSION = "pdf";

    /* Support file extensions */
    public static final @NotNull String SUPPORT_EXTENSIONS_KEY = "__support_extensions__";
    /**
     * Joins every default list. Because "rm" is in both the audio and video defaults, a .rm path
     * passes isAudioPath and isVideoPath.
     */
    public static final @NotNull String SUPPORT_EXTENSIONS_DEFAULT =
            TEXT_EXTENSIONS_DEFAULT + "," + IMAGE_EXTENSIONS_DEFAULT + "," + AUDIO_EXTENSIONS_DEFAULT + "," + VIDEO_EXTENSIONS_DEFAULT + "," + PDF_EXTENSION;

    /* ILLEGAL CHARSET */
    public static final @NotNull String ILLEGAL_CHARSET_KEY = "__illegal_charset__";
    /**
     * This value is placed quoted inside a regex character class in replaceIllegalChars, so every
     * character in it, ], ^, - and \ included, is matched literally. A custom charset must be
     * non-empty: "[]" does not compile.
     */
    public static final @NotNull String ILLEGAL_CHARSET_DEFAULT = "/?%\\:*\"<>|";

    /**
     * Holds a user date pattern for file names; getCustomFileNamingFormat falls back to the
     * pattern below, which writes year through second with no separators, 14 digits.
     */
    public static final @NotNull String CUSTOM_FILE_NAMING_FORMAT_KEY = "__custom_file_naming_format__";
    public static final @NotNull String DEFAULT_FILE_NAMING_FORMAT = "yyyyMMddHHmmss";

    /**
     * Declared before the static block because static initializers run in textual order; otherwise
     * INSTANCE would still be null when initRoot is called.
     */
    public static final @NotNull NoteFileUtils INSTANCE = new NoteFileUtils();

    /* Line separators. */
    public static final @NotNull List<String> LINE_SEPARATORS = CollectionsKt.listOf("\r\n", "\n", "\r");
    /**
     * Assigned in initRoot, so calling initRoot again re-points every later getRootPath,
     * toRelativePath and resolveRootPath result.
     */
    public static File root;

    static {
        INSTANCE.initRoot();
    }

    /**
     * Returns null for remote links, meaning any src beginning with "http" (case-sensitive, which
     * also covers "https"). The base folder is the parent folder's path, or else the note path up
     * to its last '/', e.g. "notes/day.md" gives "notes", so "pic.png" resolves to notes/pic.png.
     * A note path without '/' and without a parent returns null.
     */
    @JvmStatic
    @Nullable
    public static File resolveNoteFile(@NotNull Note note, @NotNull String src) {
        if (StringsKt.startsWith(src, "http", false)) {
            return null;
        }

        String parentPath = note.getParent() != null && note.getParent().getPath() != null ? note.getParent().getPath() : null;
        if (parentPath == null) {
            // Position of the '/' separator in the note path
            int index = StringsKt.lastIndexOf(note.getPath(), '/', StringsKt.getLastIndex(note.getPath()), false);
            if (index >= 0) {
                String path = note.getPath();
                parentPath = path.substring(0, index);
            }
        }

        if (parentPath == null) {
            return null;
        }

        File resolved = new File(parentPath, src);
        // Only when the literal name is missing is src decoded with TextCodec and tried again; a
        // decoding error is printed and turns into null.
        if (!resolved.exists()) {
            String resolve1;
            try {
                resolve1 = TextCodec.decode(src);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                resolve1 = null;
            }
            if (resolve1 == null) {
                return null;
            }
            resolved = new File(parentPath, resolve1);
        }
        // A decoded path is returned without checking that it exists, so callers still need their
        // own exists() check.
        return resolved;
    }

    @JvmStatic
    public static boolean isSupportedFile(@NotNull File file) {
        String path = file.getPath();
        return isSupportedPath(path);
    }

    /**
     * The extension is lowercased before lookup, so "Photo.JPG" matches "jpg"; a path with an
     * empty extension is never supported. Stored entries with uppercase letters can never match.
     */
    @JvmStatic
    public static boolean isSupportedPath(@NotNull String path) {
        String string = KV.get().getString(SUPPORT_EXTENSIONS_KEY, SUPPORT_EXTENSIONS_DEFAULT);
        List<String> split = StringsKt.split(string, new char[]{SEPARATOR}, false, 0);
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return !TextUtils.isEmpty(fileExtension) && split.indexOf(fileExtension) >= 0;
    }

    @JvmStatic
    public static boolean isAudioFile(@NotNull File file) {
        String path = file.getPath();
        return isAudioPath(path);
    }

    /**
     * Same test as isAudioFile, by path extension only.
     */
    @JvmStatic
    public static boolean isAudioFileObject(@NotNull File file) {
        String path = file.getPath();
        return isAudioPath(path);
    }

    @JvmStatic
    public static boolean isAudioMediaFile(@NotNull File file) {
        String path = file.getPath();
        return isAudioPath(path);
    }

    @JvmStatic
    public static boolean isAudioPath(@NotNull String path) {
        String string = KV.get().getString(AUDIO_EXTENSIONS_KEY, AUDIO_EXTENSIONS_DEFAULT);
        List<String> split = StringsKt.split(string, new char[]{SEPARATOR}, false, 0);
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return !TextUtils.isEmpty(fileExtension) && split.indexOf(fileExtension) >= 0;
    }

    @JvmStatic
    public static boolean isVideoPath(@NotNull String path) {
        String string = KV.get().getString(VIDEO_EXTENSIONS_KEY, VIDEO_EXTENSIONS_DEFAULT);
        List<String> split = StringsKt.split(string, new char[]{SEPARATOR}, false, 0);
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return !TextUtils.isEmpty(fileExtension) && split.indexOf(fileExtension) >= 0;
    }

    /**
     * Compares against the fixed PDF extension; unlike the other checks, no stored setting changes
     * it.
     */
    @JvmStatic
    public static boolean isPdfPath(@NotNull String path) {
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return !TextUtils.isEmpty(fileExtension) && TextUtils.equals(fileExtension, PDF_EXTENSION);
    }

    @JvmStatic
    public static boolean isNoteFile(@NotNull File file) {
        String path = file.getPath();
        return isNotePath(path);
    }

    @JvmStatic
    /** A note file that sync can compare and merge as text (encrypted notes are not). */
    public static boolean isSupportedSyncTextFile(@NotNull String path) {
        return isNotePath(path) && !isLntxtType(getFileTypeByPath(path));
    }

    /**
     * Uses the stored note list, so adding an extension with setNoteExtensions also changes
     * isNoteFile and isSupportedSyncTextFile.
     */
    public static boolean isNotePath(@NotNull String path) {
        String string = KV.get().getString(NOTE_EXTENSIONS_KEY, NOTE_EXTENSIONS_DEFAULT);
        List<String> split = StringsKt.split(string, new char[]{SEPARATOR}, false, 0);
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return !TextUtils.isEmpty(fileExtension) && split.indexOf(fileExtension) >= 0;
    }

    /**
     * The type's extension is compared as returned, without lowercasing, unlike the path-based
     * checks.
     */
    @JvmStatic
    public static boolean isNoteType(@NotNull ImageType fileType) {
        String string = KV.get().getString(NOTE_EXTENSIONS_KEY, NOTE_EXTENSIONS_DEFAULT);
        List<String> split = StringsKt.split(string, new char[]{SEPARATOR}, false, 0);
        String extension = fileType.getExtension();
        return !TextUtils.isEmpty(extension) && split.indexOf(extension) >= 0;
    }

    @JvmStatic
    public static boolean isMarkdownFile(@NotNull File file) {
        String path = file.getPath();
        return isMarkdownPath(path);
    }

    /**
     * Uses the fixed markdown list, which no stored setting changes.
     */
    @JvmStatic
    public static boolean isMarkdownPath(@NotNull String path) {
        List<String> split = StringsKt.split(MD_EXTENSIONS, new char[]{SEPARATOR}, false, 0);
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return !TextUtils.isEmpty(fileExtension) && split.indexOf(fileExtension) >= 0;
    }

    @JvmStatic
    public static boolean isMarkdownType(@NotNull ImageType fileType) {
        List<String> split = StringsKt.split(MD_EXTENSIONS, new char[]{SEPARATOR}, false, 0);
        String extension = fileType.getExtension();
        return !TextUtils.isEmpty(extension) && split.indexOf(extension) >= 0;
    }

    @JvmStatic
    public static boolean isLntxtPath(@NotNull String path) {
        List<String> split = StringsKt.split(LNTXT_EXTENSIONS, new char[]{SEPARATOR}, false, 0);
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return !TextUtils.isEmpty(fileExtension) && split.indexOf(fileExtension) >= 0;
    }

    @JvmStatic
    public static boolean isLntxtType(@NotNull ImageType type) {
        List<String> split = StringsKt.split(LNTXT_EXTENSIONS, new char[]{SEPARATOR}, false, 0);
        String extension = type.getExtension();
        return !TextUtils.isEmpty(extension) && split.indexOf(extension) >= 0;
    }

    @JvmStatic
    public static boolean isTextFile(@NotNull File file) {
        String path = file.getPath();
        return isTextPath(path);
    }

    /**
     * Differs from the other checks: a path counts as text when its extension is empty, when the
     * extension is listed, or when it equals the file name as FileNameUtils reports it, so names
     * without an extension count as text.
     */
    @JvmStatic
    public static boolean isTextPath(@NotNull String path) {
        String string = KV.get().getString(TEXT_EXTENSIONS_KEY, TEXT_EXTENSIONS_DEFAULT);
        List<String> split = StringsKt.split(string, new char[]{SEPARATOR}, false, 0);
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        String fileName = FileNameUtils.getFileName(path);
        return TextUtils.isEmpty(fileExtension)
                || split.indexOf(fileExtension) >= 0
                || TextUtils.equals(fileExtension, fileName);
    }

    @JvmStatic
    public static boolean isImageFile(@NotNull File file) {
        String path = file.getPath();
        return isImagePath(path);
    }

    @JvmStatic
    public static boolean isImagePath(@NotNull String path) {
        String string = KV.get().getString(IMAGE_EXTENSIONS_KEY, IMAGE_EXTENSIONS_DEFAULT);
        List<String> split = StringsKt.split(string, new char[]{SEPARATOR}, false, 0);
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return !TextUtils.isEmpty(fileExtension) && split.indexOf(fileExtension) >= 0;
    }

    @JvmStatic
    @NotNull
    public static ImageType getFileType(@NotNull File file) {
        String path = file.getPath();
        return getFileTypeByPath(path);
    }

    /**
     * Lowercases the extension before the lookup, so ".MD" and ".md" yield the same type. What an
     * unlisted extension maps to is decided by fromExtension.
     */
    @JvmStatic
    @NotNull
    public static ImageType getFileTypeByPath(@NotNull String path) {
        String fileExtension = FileNameUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        return ImageType.Companion.fromExtension(fileExtension);
    }

    @JvmStatic
    public static boolean isLeafnoteDirFile(@NotNull File dir) {
        return isLeafnoteDir(dir);
    }

    /**
     * Compares only the last name segment, case-sensitively, so a folder named ".leafnote" matches
     * at any depth.
     */
    @JvmStatic
    public static boolean isLeafnoteDir(@NotNull File dir) {
        return TextUtils.equals(dir.getName(), ".leafnote");
    }

    /**
     * Matches by the folder's own name against the image directory name from ImageManager, not by
     * full path.
     */
    @JvmStatic
    public static boolean isAppDataDir(@NotNull File dir) {
        return TextUtils.equals(dir.getName(), ImageManager.INSTANCE.getImageDir());
    }

    /**
     * Replaces each matching character with its own underscore, e.g. "a/b:c" becomes "a_b_c" under
     * the default set. The pattern is compiled on every call, so a new charset applies at once.
     */
    @JvmStatic
    @NotNull
    public static String replaceIllegalChars(@NotNull String from) {
        String replaceAll = Pattern.compile("[" + Pattern.quote(getIllegalCharset()) + "]")
                .matcher(from)
                .replaceAll("_");
        return replaceAll;
    }

    /**
     * The value is stored without checks. Path checks lowercase the extension before the lookup,
     * so entries must be lowercase, comma-separated and free of spaces to match.
     */
    @JvmStatic
    public static void setNoteExtensions(@NotNull String format) {
        KV.get().put(NOTE_EXTENSIONS_KEY, format);
    }

    @JvmStatic
    public static void setTextExtensions(@NotNull String format) {
        KV.get().put(TEXT_EXTENSIONS_KEY, format);
    }

    @JvmStatic
    public static void setImageExtensions(@NotNull String format) {
        KV.get().put(IMAGE_EXTENSIONS_KEY, format);
    }

    /**
     * Saves only the id. getFileNaming reads the same key and maps the id back through
     * FileNaming.Companion.from.
     */
    @JvmStatic
    public static void setFileNaming(@NotNull FileNaming fileNaming) {
        KV.get().put("__set_file_naming__", fileNaming.getId());
    }

    @JvmStatic
    public static void setIllegalCharset(@NotNull String charset) {
        KV.get().put(NoteFileUtils.ILLEGAL_CHARSET_KEY, charset);
    }

    @JvmStatic
    public static void setCustomFileNamingFormat(@NotNull String format) {
        KV.get().put(NoteFileUtils.CUSTOM_FILE_NAMING_FORMAT_KEY, format);
    }

    @JvmStatic
    public static void setSupportExtensions(@NotNull String format) {
        KV.get().put(SUPPORT_EXTENSIONS_KEY, format);
    }

    @JvmStatic
    @NotNull
    public static String getNoteExtensions() {
        String string = KV.get().getString(NOTE_EXTENSIONS_KEY, NOTE_EXTENSIONS_DEFAULT);
        return string;
    }

    @JvmStatic
    @NotNull
    public static String getTextExtensions() {
        String string = KV.get().getString(TEXT_EXTENSIONS_KEY, TEXT_EXTENSIONS_DEFAULT);
        return string;
    }

    @JvmStatic
    @NotNull
    public static String getImageExtensions() {
        String string = KV.get().getString(IMAGE_EXTENSIONS_KEY, IMAGE_EXTENSIONS_DEFAULT);
        return string;
    }

    @JvmStatic
    @NotNull
    public static FileNaming getFileNaming() {
        // Falls back to the id of DATE_FORMAT_1 when no choice has been saved.
        int i = KV.get().getInt("__set_file_naming__", FileNaming.DATE_FORMAT_1.getId());
        return FileNaming.Companion.from(i);
    }

    @JvmStatic
    @NotNull
    public static String getIllegalCharset() {
        String string = KV.get().getString(NoteFileUtils.ILLEGAL_CHARSET_KEY, NoteFileUtils.ILLEGAL_CHARSET_DEFAULT);
        return string;
    }

    @JvmStatic
    @NotNull
    public static String getCustomFileNamingFormat() {
        String string = KV.get().getString(NoteFileUtils.CUSTOM_FILE_NAMING_FORMAT_KEY, NoteFileUtils.DEFAULT_FILE_NAMING_FORMAT);
        return string;
    }

    @JvmStatic
    @NotNull
    public static String getSupportExtensions() {
        String string = KV.get().getString(SUPPORT_EXTENSIONS_KEY, SUPPORT_EXTENSIONS_DEFAULT);
        return string;
    }

    @JvmStatic
    @NotNull
    public static String getRootPath() {
        String path = root.getPath();
        return path;
    }

    /**
     * Removes every occurrence of the root path, not only a leading one. With root "/r", "/r/a"
     * becomes "/a"; the leading slash stays so resolveRootPath can append it straight back.
     */
    @JvmStatic
    @NotNull
    public static String toRelativePath(@NotNull String path) {
        return StringsKt.replace(path, getRootPath(), "", false);
    }

    /**
     * Joins the two strings directly, so rp must start with a separator, as toRelativePath output
     * does.
     */
    @JvmStatic
    @NotNull
    public static String resolveRootPath(@NotNull String rp) {
        return getRootPath() + rp;
    }

    @JvmStatic
    @NotNull
    public static File getRoot() {
        return root;
    }

    /**
     * "\r\n" is listed ahead of "\n" and "\r", so a caller trying the separators in order matches
     * a CRLF ending whole.
     */
    @NotNull
    public List<String> getLineSeparators() {
        return LINE_SEPARATORS;
    }

    /**
     * A non-empty external path is used directly as the root. Otherwise the internal root name is
     * resolved under the app data directory. Both branches assign root, so it is non-null
     * afterwards.
     */
    public void initRoot() {
        String externalPath = DataSourceManager.getExternalPath();
        if (TextUtils.isEmpty(externalPath)) {
            externalPath = DataSourceManager.getInternalRoot();
            root = new File(AppDirs.getDataDir(), externalPath);
        } else {
            root = new File(externalPath);
        }
    }
}
