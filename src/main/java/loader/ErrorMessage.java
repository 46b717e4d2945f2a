/*
 * Kotlin no-argument lambda that, when invoked, joins a Result's error code, its message and the
 * stack trace text from DebugLog.stackTraceToString into one line, so the text is built only if a
 * caller invokes it.
 */
package loader;

import app.config.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.bean.Result;

public final class ErrorMessage extends Lambda<String> implements Function0<String> {
    public final Result<Unit> result;

    public ErrorMessage(Result<Unit> result) {
        super(0);
        this.result = result;
    }

    @Override
    @NotNull
    public final String invoke() {
        Result<Unit> errorResult = this.result;
        String code = errorResult.getCode();
        String msg = errorResult.getMessage();
        String exceptionStr = DebugLog.stackTraceToString(errorResult.getThrowable());
        return "Err code " + code + ", msg " + msg + ", exception: " + exceptionStr;
    }
}
