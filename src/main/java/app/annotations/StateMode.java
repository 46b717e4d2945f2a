/*
 * Defines source-retained integer constants for an idle (0) or active (1) state. The annotation
 * fields mirror the nested Constants holder, reachable through DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface StateMode {

    /**
     * Both spellings resolve to the same compile-time constants in Constants.
     */
    int STATE_IDLE = Constants.STATE_IDLE, STATE_ACTIVE = Constants.STATE_ACTIVE;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        public static final int STATE_IDLE = 0;
        public static final int STATE_ACTIVE = 1;
        public static final Constants INSTANCE = new Constants();
    }
}
