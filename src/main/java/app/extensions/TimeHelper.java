package app.extensions;

/** The current time in milliseconds since the epoch. */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
