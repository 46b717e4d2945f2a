package extensions;

/** Times in milliseconds. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long timestamp() {
        return System.currentTimeMillis();
    }

    /** Milliseconds passed since start. */
    public static long costMs(long start) {
        return System.currentTimeMillis() - start;
    }
}
