/*
 * Declares overloaded static native methods that each take a DeviceUserVo plus an optional int,
 * long, boolean or name, and return a String. All bodies are in the same native library that
 * SampleCode loads.
 */
package me.drarebex.leafnote.model;

import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.utils.UtilsApp;

import com.getkeepsafe.relinker.ReLinker;

public class PopupWindow {
    static {
        // Loads the library on first use of this class, using the application from UtilsApp.
        ReLinker.loadLibrary(UtilsApp.getApp(), "dididada");
    }
    public native static String closeWindow(DeviceUserVo user);

    public native static String closeWindow(DeviceUserVo user, int value);

    public native static String closeWindow(DeviceUserVo user, long value);

    public native static String dumpWindow(DeviceUserVo user, long value);

    public native static String dumpWindow(DeviceUserVo user, boolean flag);

    public native static String openWindow(DeviceUserVo user, int value, String name);

    public native static String openWindow(DeviceUserVo user, String name);

    public native static String openWindow(DeviceUserVo user, boolean flag, String name);
}
