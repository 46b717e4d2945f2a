/*
 * Declares a static bridge to a native library, and every method here is native. The library is
 * loaded when the class is first initialized. The signatures fall into a few groups: theme, editor
 * and code style getters and setters; sync; stored values with get, set and clear calls; status
 * queries that return strings; and WebDAV host, account and password accessors.
 */
package me.drarebex.leafnote.manager;

import android.content.Context;
import android.widget.ImageView;

import me.drarebex.leafnote.model.CodeStyle;
import me.drarebex.leafnote.model.EditorStyle;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.utils.UtilsApp;

import loader.NativeLibLoader;

public class Shield {

    // Loads the native library that implements the methods below.
    static {
        // Runs once during class initialization, which the JVM completes before any static method
        // below can execute.
        NativeLibLoader.loadLibrary(UtilsApp.getApp(), "dididada");
    }

    public static native void applyAppTheme(Context context, ThemeStyle style);

    public static native ThemeStyle getAppTheme(int key);

    public static native boolean setAppTheme(ThemeStyle style);

    /**
     * Each style getter takes the same boolean dark flag as its matching setter, so a read and a
     * write with equal flags address the same variant.
     */
    public static native EditorStyle getEditorStyle(boolean dark, int key);

    public static native boolean setEditorStyle(EditorStyle style, boolean dark);

    public static native CodeStyle getCodeStyle(boolean dark, int key);

    public static native boolean setCodeStyle(CodeStyle style, boolean dark);

    public static native void applyEditorStyle(ImageView imageView, EditorStyle style);

    public static native void sync(Context context, String tag);

    public static native String dPassed();

    /**
     * The id and time parameters are boxed Long, so a caller can pass null for them.
     */
    public static native String buildKey(Long id, String name, Long time, String value, int type);

    public static native String sEnabled();

    public static native boolean isFollowSystem();

    public static native String getEnState();

    public static native void setEnState(boolean enabled);

    public static native String getAP();

    public static native void setAP(String token);

    public static native void clearAP();

    public static native String getCS();

    public static native void setCS(String cs);

    public static native String aPassed();

    /**
     * Status queries such as this one return a String rather than a boolean, so callers must
     * interpret the returned text.
     */
    public static native String isUserPro();

    public static native String isUserPremium();

    public static native AppGoodsType getPremiumType();

    public static native String sPassed();

    public static native String getWebDAVHost();

    public static native String getWebDAVAccount();

    public static native String getWebDAVPassword();

    /**
     * The WebDAV save methods also return a String instead of void or a boolean.
     */
    public static native String saveWebDAVAccount(String account);

    public static native String saveWebDAVPassword(String psw);

    public static native String saveWebDAVHost(String host);

    public static native String isDeviceInfoValid(DeviceUserVo device);

}
