/*
 * Supplies the KV key for the plain-text security question shown in the answer dialog; a fixed
 * name hashed with "app-lock", computed once through a Lazy.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.extensions.CryptoUtils;

public final class SecurityQuestionKeyProvider extends Lambda<String> implements Function0<String> {
    public static final SecurityQuestionKeyProvider INSTANCE = new SecurityQuestionKeyProvider();

    public SecurityQuestionKeyProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final String invoke() {
        return CryptoUtils.hashWithKey("__security_question__", "app-lock");
    }
}
