/*
 * Defines source-retained integer constants for a toggle that is either off (0) or on (1). The
 * annotation fields mirror the Constants holder exposed via DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface ToggleMode {

    /**
     * These alias Constants, so a value changed there changes here too.
     */
    int TOGGLE_OFF = Constants.TOGGLE_OFF, TOGGLE_ON = Constants.TOGGLE_ON;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        public static final int TOGGLE_OFF = 0;
        public static final int TOGGLE_ON = 1;
        public static final Constants INSTANCE = new Constants();
    }
}
