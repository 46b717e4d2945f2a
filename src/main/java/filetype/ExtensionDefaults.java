package filetype;

import java.util.Arrays;
import java.util.List;

import me.drarebex.leafnote.manager.impl.NoteFileUtils;

/**
 * The default extension groups that are openable beside text, images and pdf: the audio and video
 * defaults of NoteFileUtils, which its supported list also joins.
 */
public final class ExtensionDefaults {
    public static final Groups GROUPS = new Groups(
            Arrays.asList(NoteFileUtils.AUDIO_EXTENSIONS_DEFAULT.split(",")),
            Arrays.asList(NoteFileUtils.VIDEO_EXTENSIONS_DEFAULT.split(",")));

    private ExtensionDefaults() {
    }

    public static final class Groups {
        private final List<String> extraExtensions;
        private final List<String> otherExtensions;

        public Groups(List<String> extraExtensions, List<String> otherExtensions) {
            this.extraExtensions = extraExtensions;
            this.otherExtensions = otherExtensions;
        }

        public List<String> getExtraExtensions() {
            return extraExtensions;
        }

        public List<String> getOtherExtensions() {
            return otherExtensions;
        }
    }
}
