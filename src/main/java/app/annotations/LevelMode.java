/*
 * Defines source-retained integer constants for five levels. The annotation fields mirror the
 * nested Constants holder, which is exposed through DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface LevelMode {

    int LEVEL_0 = Constants.LEVEL_0,
        LEVEL_1 = Constants.LEVEL_1,
        LEVEL_2 = Constants.LEVEL_2,
        LEVEL_3 = Constants.LEVEL_3,
        LEVEL_4 = Constants.LEVEL_4;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        /**
         * Levels run consecutively from 0 to 4, so they can also index a five-entry array
         * directly.
         */
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
        public static final Constants INSTANCE = new Constants();
    }
}
