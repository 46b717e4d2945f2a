/*
 * Declares static native entry points, all but requeue taking a DeviceUserVo, whose bodies come
 * from a native library loaded once when the class is initialized. The first call to any method
 * here triggers that load, so a failed load surfaces as an initialization error on that call.
 */
package me.drarebex.leafnote.net;

import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.UtilsApp;

import com.getkeepsafe.relinker.ReLinker;

public class WowRequeue {

    // Loads the native library backing the methods below.
    static {
        // UtilsApp.getApp() must already return the application context when this class is first
        // touched, since the load needs it.
        ReLinker.loadLibrary(UtilsApp.getApp(), "dididada");
    }

    /**
     * Unlike the other methods, this one takes wrapper ids, free text and an int mode instead of a
     * DeviceUserVo.
     */
    public static native String requeue(Long userId, String text, Long value, String extra, int mode);

    public static native boolean isCnysDelbane(DeviceUserVo deviceUser);

    public static native boolean setCnysDelbane(DeviceUserVo deviceUser, boolean enabled);

    public static native String isQueueToPush(DeviceUserVo deviceUser);

    public static native String isQueueToPop(DeviceUserVo deviceUser);

    public static native String xpath(DeviceUserVo deviceUser);

    public static native AppGoodsType getGoodsType(DeviceUserVo deviceUser);

    public static native boolean isUserRegistered(DeviceUserVo deviceUser);

}
