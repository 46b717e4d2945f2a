package app.extensions;

import java.util.concurrent.atomic.AtomicInteger;

/** Fragment tags for dialogs: each call gives a new one. */
public final class TagUtils {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private TagUtils() {
    }

    public static String generateTag() {
        return "dialog_" + COUNTER.incrementAndGet() + "_" + System.nanoTime();
    }
}
