/*
 * Wraps logging.LogUtils so a message is built only when logging is on. Each method first asks
 * LogUtils.isDisabled and calls block only if that returns false, then hands the block's value to
 * the matching LogUtils method. The block runs at most once per call; logTag and logTagged take a
 * String supplier, and the rest take any Object.
 */
package app.extensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import logging.LogUtils;
import org.jetbrains.annotations.NotNull;

public final class LogKt {
    public static final void logD(@NotNull Function0<? extends Object> block) {
        // The null check on block runs before the disabled test, so a null block throws even when
        // logging is off.
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        // Anything the block throws reaches the caller, since nothing here catches it; the same
        // holds for every method below.
        LogUtils.debug(block.invoke());
    }

    public static final void logE(@NotNull Function0<? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        LogUtils.error(block.invoke());
    }

    public static final void logException(@NotNull Function0<? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        LogUtils.exception(block.invoke());
    }

    public static final void logFatal(@NotNull Function0<? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        LogUtils.fatal(block.invoke());
    }

    public static final void logI(@NotNull Function0<? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        LogUtils.info(block.invoke());
    }

    /**
     * Unlike the level methods, this supplier must return a String, which goes to LogUtils.tag;
     * logTagged does the same with LogUtils.tagged.
     */
    public static final void logTag(@NotNull Function0<String> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        LogUtils.tag(block.invoke());
    }

    public static final void logTagged(@NotNull Function0<String> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        LogUtils.tagged(block.invoke());
    }

    public static final void logV(@NotNull Function0<? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        LogUtils.verbose(block.invoke());
    }

    public static final void logW(@NotNull Function0<? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (LogUtils.isDisabled()) {
            return;
        }
        LogUtils.warn(block.invoke());
    }
}
