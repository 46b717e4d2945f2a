/*
 * Supplies the KV key under which recordCriticalFreezeTime stores its timestamp, hashing a fixed
 * name with "app-lock"; AppLockManager's Lazy calls it only once.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.extensions.CryptoUtils;

public final class CriticalFreezeTimeKeyProvider extends Lambda<String> implements Function0<String> {
    public static final CriticalFreezeTimeKeyProvider INSTANCE = new CriticalFreezeTimeKeyProvider();

    public CriticalFreezeTimeKeyProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final String invoke() {
        return CryptoUtils.hashWithKey("__critical_function_freeze_time__", "app-lock");
    }
}
