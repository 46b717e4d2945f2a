package me.drarebex.utils.data;

import java.util.Calendar;

/**
 * Day boundaries in the device's time zone.
 */
public final class DataUtils {

    private DataUtils() {
    }

    /** Midnight at the start of today. */
    public static long todayStartMillis() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whether [millis] falls on today. */
    public static boolean isToday(long millis) {
        long start = todayStartMillis();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(start);
        end.add(Calendar.DAY_OF_MONTH, 1);
        return millis >= start && millis < end.getTimeInMillis();
    }
}
