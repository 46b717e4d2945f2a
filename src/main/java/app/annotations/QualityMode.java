/*
 * Defines source-retained integer constants for low and high quality. The annotation fields mirror
 * the nested Constants holder, which is exposed through DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface QualityMode {

    int QUALITY_LOW = Constants.QUALITY_LOW, QUALITY_HIGH = Constants.QUALITY_HIGH;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        /**
         * Numbering starts at 1, not 0, so zero is not one of these quality values.
         */
        public static final int QUALITY_LOW = 1;
        public static final int QUALITY_HIGH = 2;
        public static final Constants INSTANCE = new Constants();
    }
}
