/*
 * Defines source-retained integer constants for a capture mode that is either off (0) or on (1).
 * They are mirrored in a Constants holder exposed through DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface CaptureMode {

    /**
     * The annotation fields copy the holder's values, so both spellings give the same numbers.
     */
    int MODE_OFF = Constants.MODE_OFF, MODE_ON = Constants.MODE_ON;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        public static final int MODE_OFF = 0;
        public static final int MODE_ON = 1;
        public static final Constants INSTANCE = new Constants();
    }
}
