/*
 * Declares link handling for notes: resolving image links, normalizing, decoding, building titles
 * and collecting a note's links into a NoteCache. LinkParserDefaults.parseLinks fills in the
 * optional string argument.
 */
package app.lorvara;

import me.drarebex.leafnote.model.Note;

import loader.NoteCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NoteLinkParser {

    @NotNull
    String resolveImageLink(@NotNull Note note, @NotNull String str);

    @NotNull
    String normalizeLink(@NotNull String str);

    @NotNull
    String decodeLink(@NotNull String str);

    @Nullable
    String buildLinkTitle(@NotNull String str, @NotNull Note note);

    void parseLinks(@NotNull Note note, @NotNull NoteCache noteCache, @Nullable String str);

    public static final class LinkParserDefaults {
        public static void parseLinks(NoteLinkParser noteLinkParser, Note note, NoteCache noteCache, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: parseLinks");
            }
            // Mask bit 4 marks the string as omitted, so mask 4 passes null and mask 0 passes str;
            // any non-null obj is rejected above.
            noteLinkParser.parseLinks(note, noteCache, (i & 4) != 0 ? null : str);
        }
    }
}
