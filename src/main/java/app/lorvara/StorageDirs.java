/*
 * String constants for the notes and trash directory names and the export file suffix.
 */
package app.lorvara;

import org.jetbrains.annotations.NotNull;

public final class StorageDirs {

    @NotNull
    public static final String NOTES_DIR = "notes";

    @NotNull
    public static final String TRASH_DIR = "trash";

    @NotNull
    public static final String EXPORT_SUFFIX = ".export";
}
