/*
 * Supplies the KV key for the lock-enabled flag used by isLockEnabled and setLockEnabled, hashing
 * a fixed name with "app-lock"; it runs on first use.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.extensions.CryptoUtils;

public final class EnabledKeyProvider extends Lambda<String> implements Function0<String> {

    public static final EnabledKeyProvider INSTANCE = new EnabledKeyProvider();

    public EnabledKeyProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final String invoke() {
        return CryptoUtils.hashWithKey("__app_lock_enabled__", "app-lock");
    }
}
