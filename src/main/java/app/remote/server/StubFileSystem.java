package app.remote.server;

import java.io.File;
import java.util.Map;

import app.sync.CloudResource;
import common.Result;
import f5.u2be_2;
import u1d62u2cb.u2cbu2cb_2;

// File system that is never available; every operation returns a failed result.
public final class StubFileSystem implements FileSystem {
    @Override
    @u2be_2
    public Result<Boolean> delete(@u2be_2 String rp) {
        u2cbu2cb_2.ٴ(rp, "rp");
        // Each method builds its own failed result with the same two strings instead of sharing
        // one instance.
        Result<Boolean> failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }

    @Override
    @u2be_2
    public Result<Boolean> download(@u2be_2 String rp, @u2be_2 File to) {
        u2cbu2cb_2.ٴ(rp, "rp");
        u2cbu2cb_2.ٴ(to, "to");
        Result<Boolean> failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }

    @Override
    @u2be_2
    public Result<Boolean> exists(@u2be_2 String rp) {
        u2cbu2cb_2.ٴ(rp, "rp");
        Result<Boolean> failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }

    @Override
    @u2be_2
    public Result<CloudResource> getInfo(@u2be_2 String rp) {
        u2cbu2cb_2.ٴ(rp, "rp");
        Result<CloudResource> failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }

    @Override
    @u2be_2
    public FileSystem.Stats getStats() {
        // Mask 2047 zeroes all 11 counters, so each call returns a new all-zero Stats. A caller
        // that changes it does not affect what later calls return.
        return new FileSystem.Stats(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2047, null);
    }

    @Override
    public boolean isAvailable() {
        // Always false, and every operation below returns a failed result whatever its arguments.
        return false;
    }

    @Override
    @u2be_2
    public Result<Map<String, CloudResource>> list(@u2be_2 String rp) {
        u2cbu2cb_2.ٴ(rp, "rp");
        Result<Map<String, CloudResource>> failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }

    @Override
    @u2be_2
    public Result<Boolean> move(@u2be_2 String from, @u2be_2 String to) {
        u2cbu2cb_2.ٴ(from, "from");
        u2cbu2cb_2.ٴ(to, "to");
        Result<Boolean> failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }

    @Override
    @u2be_2
    public Result<byte[]> read(@u2be_2 String rp) {
        u2cbu2cb_2.ٴ(rp, "rp");
        Result failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }

    @Override
    @u2be_2
    public Result<Boolean> upload(@u2be_2 File from, @u2be_2 String rp) {
        u2cbu2cb_2.ٴ(from, "from");
        u2cbu2cb_2.ٴ(rp, "rp");
        Result<Boolean> failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }

    @Override
    @u2be_2
    public Result<Boolean> write(@u2be_2 String rp, @u2be_2 byte[] bytes) {
        u2cbu2cb_2.ٴ(rp, "rp");
        u2cbu2cb_2.ٴ(bytes, "bytes");
        Result<Boolean> failed = Result.failed("", "empty");
        u2cbu2cb_2.ـ(failed, "failed(...)");
        return failed;
    }
}
