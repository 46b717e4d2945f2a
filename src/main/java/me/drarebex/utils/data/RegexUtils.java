package me.drarebex.utils.data;

import java.util.regex.Pattern;

/**
 * Account checks: an e-mail address, or a mainland mobile number (11 digits starting with 1).
 */
public final class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private RegexUtils() {
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    public static boolean isMobile(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }
}
