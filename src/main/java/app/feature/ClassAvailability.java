/*
 * Records once, when the class initializes, whether each optional library's class can be loaded.
 * Callers can then branch on a boolean instead of trying to load the class again each time.
 */
package app.feature;

public class ClassAvailability {

    public static final boolean UMENG_PRESENT = isClassPresent("com.umeng.analytics.MobclickAgent");
    public static final boolean STETHO_PRESENT = isClassPresent("com.facebook.stetho.Stetho");
    public static final boolean XCRASH_PRESENT = isClassPresent("xcrash.XCrash");
    public static final boolean BUGLY_PRESENT = isClassPresent("com.tencent.bugly.crashreport.CrashReport");
    public static final boolean LEAK_CANARY_PRESENT = isClassPresent("leakcanary.LeakCanary");
    public static final boolean UETOOL_PRESENT = isClassPresent("me.ele.uetool.UETool");

    public static boolean isClassPresent(String className) {
        try {
            // Class.forName also initializes the class it finds; only ClassNotFoundException maps
            // to false.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }
}
