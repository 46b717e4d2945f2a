/*
 * Supplies a per-install identifier: a random UUID is generated once, persisted in the KV store,
 * and cached in a static field so later calls skip the store.
 */
package me.drarebex.leafnote.manager;

import android.text.TextUtils;

import java.util.UUID;

import me.drarebex.utils.store.KV;

public final class DeviceIdFactory {
    private static final String PREFS_KEY_DEVICE_ID = "____item_device_id";

    private static String deviceId;

    /**
     * Synchronized so two concurrent first calls cannot each generate and store a different UUID.
     */
    public static synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = KV.get().getString(PREFS_KEY_DEVICE_ID);
        // A null or empty stored value counts as absent and is replaced by a new UUID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            KV.get().put(PREFS_KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
