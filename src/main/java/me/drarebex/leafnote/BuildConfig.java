package me.drarebex.leafnote;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.notes";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 5003002;
    public static final String VERSION_NAME = "5.3.2";
    public static final String MINOR_VERSION = "260921100102";
    public static final String HOST = "https://app.example/";
    public static final String BILLING_HOST = "http://billing.example/";
}
