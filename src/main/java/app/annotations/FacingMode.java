/*
 * Defines source-retained integer constants for camera facing: back 0, front 1 and external 2.
 * They are mirrored in a Constants holder whose shared instance is DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface FacingMode {

    int FACING_BACK = Constants.FACING_BACK, FACING_FRONT = Constants.FACING_FRONT,
        FACING_EXTERNAL = Constants.FACING_EXTERNAL;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        /**
         * Consecutive values starting at zero, so each facing is distinct and fits a small range
         * check.
         */
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;
        public static final int FACING_EXTERNAL = 2;
        public static final Constants INSTANCE = new Constants();
    }
}
