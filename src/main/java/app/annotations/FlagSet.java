/*
 * Defines source-retained single-bit flag constants. They are mirrored in a Constants holder
 * exposed through DEFAULT_CONSTANTS.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface FlagSet {

    int FLAG_A = Constants.FLAG_A, FLAG_B = Constants.FLAG_B, FLAG_C = Constants.FLAG_C;

    Constants DEFAULT_CONSTANTS = Constants.INSTANCE;

    final class Constants {
        /**
         * The flags use bits 4, 5 and 6, so they can be OR-combined, for example FLAG_A | FLAG_C
         * gives 16 + 64 = 80.
         */
        public static final int FLAG_A = 1 << 4;
        public static final int FLAG_B = 1 << 5;
        public static final int FLAG_C = 1 << 6;
        public static final Constants INSTANCE = new Constants();
    }
}
