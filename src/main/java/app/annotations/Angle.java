/*
 * Defines source-retained integer constants for rotations in degrees, plus a sentinel for no
 * angle. Each value lives both as an annotation field and in the nested Constants holder, whose
 * single instance is exposed as DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface Angle {

    int ANGLE_0 = Constants.ANGLE_0, ANGLE_90 = Constants.ANGLE_90, ANGLE_180 = Constants.ANGLE_180,
        ANGLE_270 = Constants.ANGLE_270, ANGLE_NONE = Constants.ANGLE_NONE;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        public static final int ANGLE_90 = 90;
        public static final int ANGLE_270 = 270;
        public static final int ANGLE_0 = 0;
        public static final int ANGLE_180 = 180;
        /**
         * Negative, so it cannot collide with any of the four degree values 0, 90, 180 and 270.
         */
        public static final int ANGLE_NONE = -1;
        public static final Constants INSTANCE = new Constants();
    }
}
