/*
 * Supplies the KV key for the biometric flag by running a fixed name through
 * CryptoUtils.hashWithKey with "app-lock", called once through AppLockManager's Lazy.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.extensions.CryptoUtils;

public final class BiometricKeyProvider extends Lambda<String> implements Function0<String> {
    public static final BiometricKeyProvider INSTANCE = new BiometricKeyProvider();

    public BiometricKeyProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final String invoke() {
        return CryptoUtils.hashWithKey("__is_biometric_enabled__", "app-lock");
    }
}
