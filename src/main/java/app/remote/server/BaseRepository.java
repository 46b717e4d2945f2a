/*
 * Turns repository work into a Result instead of a thrown error. safeCall checks isAvailable first
 * and runs the block only then, and errorResult converts any Throwable into a failed Result via
 * ErrorMapper.
 */
package app.remote.server;

import org.jetbrains.annotations.NotNull;

import app.bean.Result;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;

import errors.ErrorMapper;

public abstract class BaseRepository implements FileSystem {

    @NotNull
    public <T> Result<T> safeCall(@NotNull Function0<Result<T>> block) {
        if (isAvailable()) {
            Result<T> result;
            try {
                result = block.invoke();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                result = errorResult(throwable);
            }
            return result;
        } else {
            // When isAvailable is false, the block never runs and the caller gets code -2.
            return Result.failed("-2", "server not configured");
        }
    }

    @NotNull
    public final <T> Result<T> errorResult(@NotNull Throwable throwable) {
        Pair<String, String> pair = ErrorMapper.INSTANCE.toCodeAndMessage(throwable);
        // Code and message each fall back to the throwable's own message when the mapper gives no
        // pair or a null part.
        Result<T> failed = Result.failed(pair != null && pair.getFirst() != null ? pair.getFirst() : throwable.getMessage(),
                pair != null && pair.getSecond() != null ? pair.getSecond() : throwable.getMessage());
        failed.setThrowable(throwable);
        return failed;
    }
}
