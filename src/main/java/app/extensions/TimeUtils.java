package app.extensions;

/** The current time in milliseconds since the epoch. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
