/*
 * Checks premium and professional status by reflectively calling a static method whose class and
 * method names are decoded at runtime. Each check compares that method's string result with a
 * SHA-256 of an MD5 of a fixed word plus the device id. Both checks share the same encoded names
 * and differ only in the overload and argument used. Small Glide image-loading and byte-to-string
 * helpers sit alongside them.
 */
package me.drarebex.leafnote.theme;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.reflect.InvocationTargetException;

import me.drarebex.leafnote.manager.DeviceIdFactory;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.utils.data.EncryptUtils;

import common.StringDecoder;

public class PremiumChecker {

    /**
     * Encoded class name for StringDecoder; bytes and positions both hold 19 entries, and
     * positions is an ordering of 0 to 18.
     */
    public static final short[] bytes = { 28005, 30064, 28528, 27749, 29797, 30056, 11891, 28535, 26735, 11885, 28260,
            25966, 11856, 22377, 24934, 25964, 26414, 28271, 28516 };
    public static final int[] positions = { 0, 6, 8, 5, 11, 16, 3, 14, 17, 4, 9, 18, 15, 12, 2, 1, 13, 10, 7 };

    // Class and method names are decoded at runtime and invoked via reflection.
    @Deprecated
    @SuppressWarnings({"JavaReflectionMemberAccess"})
    public static boolean checkPremium() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // invoke gets a null target, so the resolved method must be static; it is called with a
        // null DeviceUserVo and true, and the result counts as premium when it equals
        // sha256(md5("sos") + device id).
        return TextUtils.equals((String) Class
                .forName(StringDecoder.decode(bytes, positions))
                .getMethod(StringDecoder.decode(new short[] {28535, 28260, 22377, 25717, 28016}, new int[] {3, 4, 2, 1, 0}),
                        DeviceUserVo.class, boolean.class).invoke(null, null, true),
                EncryptUtils.sha256(EncryptUtils.md5("sos") + DeviceIdFactory.getDeviceId()));
    }

    @Deprecated
    @SuppressWarnings({"JavaReflectionMemberAccess"})
    public static boolean checkProfessional() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Same lookup as checkPremium, but it resolves the overload taking a long, passes 1L and
        // expects the hash built from "help".
        return TextUtils.equals((String) Class
                .forName(StringDecoder.decode(bytes, positions))
                .getMethod(StringDecoder.decode(new short[] {28535, 28260, 22377, 25717, 28016}, new int[] {3, 4, 2, 1, 0}),
                        DeviceUserVo.class, long.class).invoke(null, null, 1L),
                EncryptUtils.sha256(EncryptUtils.md5("help") + DeviceIdFactory.getDeviceId()));
    }

    public static void loadImage(ImageView imageView, String url) {
        // CENTER_CROP is set before loading so the image fills the view and any overflow is
        // cropped.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView).load(url).into(imageView);
    }

    public static String toString(byte[] bytes) {
        // No charset is given, so the platform default charset decodes the bytes.
        return new String(bytes);
    }
}
