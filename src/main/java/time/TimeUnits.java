/*
 * Millisecond counts for common time spans as int constants, plus a source-only Marker annotation
 * dropped at compile time.
 */
package time;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 时间常量
 */
public class TimeUnits {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {
    }




    public static final int MILLISECOND = 1;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 60000;
    public static final int MILLIS_PER_HOUR = 3600000;
    /**
     * This is 24 × 3600000. It still fits in an int, but multiplying it by 25 or more overflows.
     */
    public static final int MILLIS_PER_DAY = 86400000;
}
