/*
 * Implements FileSystem with no backing store: each operation checks that its arguments are
 * non-null and then returns Result.failed("", "empty"), getStats returns zeroed counters and
 * isAvailable reports false. Nothing is kept between calls, so call order does not matter and
 * repeated calls behave the same.
 */
package app.remote.server;

import java.io.File;
import java.util.Map;

import app.sync.CloudResource;
import app.bean.Result;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

// File system that is never available; every operation returns a failed result.
public final class StubFileSystem implements FileSystem {
    @Override
    @NotNull
    public Result<Boolean> delete(@NotNull String rp) {
        // The Kotlin runtime check throws if rp is null, so a null path ends in an exception
        // rather than a failed Result; every operation opens with the same check on each of its
        // parameters.
        Intrinsics.checkNotNullParameter(rp, "rp");
        Result<Boolean> failed = Result.failed("", "empty");
        // Guards the value from Result.failed against null, because the method promises a NotNull
        // Result to its callers.
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }

    @Override
    @NotNull
    public Result<Boolean> download(@NotNull String rp, @NotNull File to) {
        Intrinsics.checkNotNullParameter(rp, "rp");
        Intrinsics.checkNotNullParameter(to, "to");
        Result<Boolean> failed = Result.failed("", "empty");
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }

    @Override
    @NotNull
    public Result<Boolean> exists(@NotNull String rp) {
        Intrinsics.checkNotNullParameter(rp, "rp");
        Result<Boolean> failed = Result.failed("", "empty");
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }

    @Override
    @NotNull
    public Result<CloudResource> getInfo(@NotNull String rp) {
        Intrinsics.checkNotNullParameter(rp, "rp");
        Result<CloudResource> failed = Result.failed("", "empty");
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }

    @Override
    @NotNull
    public FileSystem.Stats getStats() {
        // Mask 2047 zeroes all eleven counters; a new object is built on each call, so a caller
        // that mutates it does not affect later calls.
        return new FileSystem.Stats(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2047, null);
    }

    @Override
    public boolean isAvailable() {
        // Constant false; callers that test this first can skip calls whose Results here are
        // always failed.
        return false;
    }

    @Override
    @NotNull
    public Result<Map<String, CloudResource>> list(@NotNull String rp) {
        Intrinsics.checkNotNullParameter(rp, "rp");
        Result<Map<String, CloudResource>> failed = Result.failed("", "empty");
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }

    @Override
    @NotNull
    public Result<Boolean> move(@NotNull String from, @NotNull String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Result<Boolean> failed = Result.failed("", "empty");
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }

    @Override
    @NotNull
    public Result<byte[]> read(@NotNull String rp) {
        Intrinsics.checkNotNullParameter(rp, "rp");
        // Result is used as a raw type here and is returned as Result<byte[]> through an unchecked
        // conversion.
        Result failed = Result.failed("", "empty");
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }

    @Override
    @NotNull
    public Result<Boolean> upload(@NotNull File from, @NotNull String rp) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(rp, "rp");
        Result<Boolean> failed = Result.failed("", "empty");
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }

    @Override
    @NotNull
    public Result<Boolean> write(@NotNull String rp, @NotNull byte[] bytes) {
        Intrinsics.checkNotNullParameter(rp, "rp");
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        Result<Boolean> failed = Result.failed("", "empty");
        Intrinsics.checkNotNullExpressionValue(failed, "failed(...)");
        return failed;
    }
}
