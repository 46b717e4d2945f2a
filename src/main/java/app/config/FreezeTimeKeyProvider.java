/*
 * Supplies the KV key for the plain freeze timestamp read by isFrozen and showFreezeTip, hashing a
 * fixed name with "app-lock"; it is invoked once through a Lazy.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.extensions.CryptoUtils;

public final class FreezeTimeKeyProvider extends Lambda<String> implements Function0<String> {
    public static final FreezeTimeKeyProvider INSTANCE = new FreezeTimeKeyProvider();

    public FreezeTimeKeyProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final String invoke() {
        return CryptoUtils.hashWithKey("__app_lock_freeze_time__", "app-lock");
    }
}
