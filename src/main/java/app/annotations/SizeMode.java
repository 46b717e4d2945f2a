/*
 * Defines source-retained single-bit constants for small and large size. The annotation fields
 * mirror the nested Constants holder exposed via DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SizeMode {

    int SIZE_SMALL = Constants.SIZE_SMALL, SIZE_LARGE = Constants.SIZE_LARGE;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        /**
         * These are 256 and 512, bits 8 and 9, which do not overlap the FlagSet bits 4 to 6.
         */
        public static final int SIZE_SMALL = 1 << 8;
        public static final int SIZE_LARGE = 1 << 9;
        public static final Constants INSTANCE = new Constants();
    }
}
