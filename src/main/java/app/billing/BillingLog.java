/*
 * Logs billing messages at info level under the tag "BillingLog:::". The message builder runs only
 * while LogSwitch reports logging enabled, so building a message costs nothing when logging is
 * off.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import logging.LogSwitch;

public final class BillingLog {

    public static final void log(@NotNull Function0<String> msgBuilder) {
        Intrinsics.checkNotNullParameter(msgBuilder, "msgBuilder");
        if (LogSwitch.isEnabled()) {
            android.util.Log.i("BillingLog:::", msgBuilder.invoke());
        }
    }
}
