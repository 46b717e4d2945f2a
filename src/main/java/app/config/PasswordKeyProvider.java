/*
 * Supplies the KV key under which setPassword stores and getPassword reads the password, hashing a
 * fixed name with "app-lock"; a Lazy caches the result.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.extensions.CryptoUtils;

public final class PasswordKeyProvider extends Lambda<String> implements Function0<String> {
    public static final PasswordKeyProvider INSTANCE = new PasswordKeyProvider();

    public PasswordKeyProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final String invoke() {
        return CryptoUtils.hashWithKey("__app_password__", "app-lock");
    }
}
