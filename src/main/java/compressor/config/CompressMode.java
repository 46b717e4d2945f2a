/*
 * Declares an annotation kept at runtime whose constants name four priority levels, from 0 (low)
 * to 3 (urgent). A nested holder supplies the values and also a shared instance.
 */
package compressor.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retention.RetentionKind;
import retention.RetentionMarker;

@Retention(RetentionPolicy.RUNTIME)
@RetentionMarker(RetentionKind.RUNTIME)
public @interface CompressMode {

    final class PriorityValues {

        public static final int LOW = 0;
        public static final int MEDIUM = 1;
        public static final int HIGH = 2;
        public static final int URGENT = 3;

        public static final PriorityValues INSTANCE = new PriorityValues();
    }

    int PRIORITY_LOW = PriorityValues.LOW;
    int PRIORITY_MEDIUM = PriorityValues.MEDIUM;
    int PRIORITY_HIGH = PriorityValues.HIGH;
    int PRIORITY_URGENT = PriorityValues.URGENT;
    /**
     * DEFAULT_PRIORITY is the holder object itself, not one of the int priority levels.
     */
    PriorityValues DEFAULT_PRIORITY = PriorityValues.INSTANCE;

}
