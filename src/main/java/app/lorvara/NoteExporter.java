/*
 * Contract for note storage and export: reporting whether storage is available and whether an
 * export is running, opening a note, listing and sorting folders, writing a title and content to
 * an export file with an image type, and reading a file back as three strings, each with a
 * caller-supplied default.
 */
package app.lorvara;

import android.content.Context;

import java.io.File;
import java.util.List;

import eltetro.ListItem;

import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;

import kotlin.Triple;

import files.ImageType;

import org.jetbrains.annotations.NotNull;

public interface NoteExporter {

    boolean hasStorage();

    void openNote(@NotNull Context context, @NotNull Note note);

    @NotNull
    List<ListItem> getFolders();

    void sortFolderTree(@NotNull Folder folder);

    boolean isExporting();

    @NotNull
    File createExportFile(@NotNull String title, @NotNull String content, @NotNull ImageType imageType);

    @NotNull
    Triple<String, String, String> parseExportFile(@NotNull File file, @NotNull String defaultTitle, @NotNull String defaultContent, @NotNull String defaultFolder);
}
