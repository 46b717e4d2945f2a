/*
 * Defines source-retained integer constants for six format choices. The annotation fields copy the
 * nested Constants values, and the holder's single instance is published as DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface FormatMode {

    int FORMAT_0 = Constants.FORMAT_0,
        FORMAT_1 = Constants.FORMAT_1,
        FORMAT_2 = Constants.FORMAT_2,
        FORMAT_3 = Constants.FORMAT_3,
        FORMAT_4 = Constants.FORMAT_4,
        FORMAT_5 = Constants.FORMAT_5;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        /**
         * Values run consecutively from 0 to 5 with no gaps, so a valid format satisfies 0 <=
         * value <= 5.
         */
        public static final int FORMAT_0 = 0;
        public static final int FORMAT_1 = 1;
        public static final int FORMAT_2 = 2;
        public static final int FORMAT_3 = 3;
        public static final int FORMAT_4 = 4;
        public static final int FORMAT_5 = 5;
        public static final Constants INSTANCE = new Constants();
    }
}
