/*
 * Integer request codes named by their values 17, 19 and 20.
 */
package app.lorvara;

public final class RequestCodes {
    public static final int REQUEST_CODE_17 = 17;
    public static final int REQUEST_CODE_19 = 19;
    public static final int REQUEST_CODE_20 = 20;
}
