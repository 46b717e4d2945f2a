package utils;

/** Screen size in pixels (see ScreenUtils). */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }
}
