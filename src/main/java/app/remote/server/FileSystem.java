/*
 * Declares a remote file store addressed by string paths, plus a mutable record of network request
 * counters. Every operation returns its outcome wrapped in a Result, and isAvailable is a separate
 * boolean probe. getStats hands back a Stats whose eleven public int fields can be read directly,
 * through componentN, or through getter and setter pairs, all of which alias the same fields.
 * Stats has value equality over all eleven fields, a copy that builds a new instance, and
 * bitmask-driven defaults that fill omitted arguments.
 */
package app.remote.server;

import java.io.File;
import java.util.Map;

import app.sync.CloudResource;
import app.bean.Result;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Path parameters name entries on the remote side, while File parameters are local files; all are
 * marked NotNull, and StubFileSystem throws on a null argument before doing anything else.
 */
public interface FileSystem {

    @NotNull
    Result<Boolean> delete(@NotNull String rp);

    /**
     * Copies the remote entry rp into the local File to; upload is the reverse and takes the local
     * file first and the remote path second, so the argument order differs between the two.
     */
    @NotNull
    Result<Boolean> download(@NotNull String rp, @NotNull File to);

    @NotNull
    Result<Boolean> exists(@NotNull String rp);

    @NotNull
    Result<CloudResource> getInfo(@NotNull String rp);

    /**
     * Whether a caller's changes to the returned Stats reach the implementation depends on whether
     * it hands out a shared or a fresh instance; StubFileSystem builds a fresh one on each call.
     */
    @NotNull
    Stats getStats();

    boolean isAvailable();

    @NotNull
    Result<Map<String, CloudResource>> list(@NotNull String rp);

    @NotNull
    Result<Boolean> move(@NotNull String from, @NotNull String to);

    @NotNull
    Result<byte[]> read(@NotNull String rp);

    @NotNull
    Result<Boolean> upload(@NotNull File from, @NotNull String rp);

    /**
     * Sends an in-memory byte array to rp, whereas upload takes a local File; read is the
     * in-memory counterpart and returns byte[] inside the Result.
     */
    @NotNull
    Result<Boolean> write(@NotNull String rp, @NotNull byte[] bytes);

    /**
     * No method here increments a counter, so callers update counts through the setters or by
     * assigning the public fields directly.
     */
    public static final class Stats {

        public int netRequestTotal;

        public int netRequestRead;

        public int netRequestWrite;

        public int netRequestGetInfo;

        public int netRequestExists;

        public int netRequestList;

        public int netRequestUpload;

        public int netRequestDownload;

        public int netRequestMove;

        public int netRequestDelete;

        public int netRequestCreateDirectory;

        /**
         * Passes mask 2047, which is binary 11111111111 with one bit per field from 1 up to 1024,
         * so the masked constructor replaces all eleven arguments with 0 and every counter starts
         * at zero.
         */
        public Stats() {
            this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2047, null);
        }

        /**
         * componentN follows constructor order rather than the order of these declarations:
         * component1 is the total, component2 to component9 are read, write, getInfo, exists,
         * list, upload, download and move, component10 is delete and component11 is
         * createDirectory.
         */
        public final int component1() {
            return this.netRequestTotal;
        }

        public final int component10() {
            return this.netRequestDelete;
        }

        public final int component11() {
            return this.netRequestCreateDirectory;
        }

        public final int component2() {
            return this.netRequestRead;
        }

        public final int component3() {
            return this.netRequestWrite;
        }

        public final int component4() {
            return this.netRequestGetInfo;
        }

        public final int component5() {
            return this.netRequestExists;
        }

        public final int component6() {
            return this.netRequestList;
        }

        public final int component7() {
            return this.netRequestUpload;
        }

        public final int component8() {
            return this.netRequestDownload;
        }

        public final int component9() {
            return this.netRequestMove;
        }

        /**
         * Builds a new Stats from the eleven arguments in constructor order and leaves this
         * instance unchanged; to change only some fields, copy$default fills the rest from the
         * source object.
         */
        @NotNull
        public final Stats copy(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {
            return new Stats(i, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11);
        }

        /**
         * Equal only when all eleven counters match; comparison stops at the first differing
         * field, and null or any non-Stats object yields false.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Stats)) {
                return false;
            }
            Stats other = (Stats) obj;
            if (this.netRequestTotal != other.netRequestTotal) {
                return false;
            }
            if (this.netRequestRead != other.netRequestRead) {
                return false;
            }
            if (this.netRequestWrite != other.netRequestWrite) {
                return false;
            }
            if (this.netRequestGetInfo != other.netRequestGetInfo) {
                return false;
            }
            if (this.netRequestExists != other.netRequestExists) {
                return false;
            }
            if (this.netRequestList != other.netRequestList) {
                return false;
            }
            if (this.netRequestUpload != other.netRequestUpload) {
                return false;
            }
            if (this.netRequestDownload != other.netRequestDownload) {
                return false;
            }
            if (this.netRequestMove != other.netRequestMove) {
                return false;
            }
            if (this.netRequestDelete != other.netRequestDelete) {
                return false;
            }
            return this.netRequestCreateDirectory == other.netRequestCreateDirectory;
        }

        /**
         * Folds the fields left to right as hash = hash * 31 + field, starting from
         * netRequestTotal; for example, only netRequestDelete = 1 gives 31, and only
         * netRequestCreateDirectory = 5 gives 5, while large values wrap on int overflow. Because
         * the fields are mutable, a Stats changed after being put in a hash-based collection is no
         * longer found under its old hash.
         */
        @Override
        public int hashCode() {
            return (((((((((((((((((((this.netRequestTotal * 31) + this.netRequestRead) * 31) + this.netRequestWrite) * 31) + this.netRequestGetInfo) * 31) + this.netRequestExists) * 31) + this.netRequestList) * 31) + this.netRequestUpload) * 31) + this.netRequestDownload) * 31) + this.netRequestMove) * 31) + this.netRequestDelete) * 31) + this.netRequestCreateDirectory;
        }

        /**
         * Prints the fields in constructor order; all zeros give "Stats(netRequestTotal=0,
         * netRequestRead=0, ..." through to netRequestCreateDirectory=0.
         */
        @Override
        @NotNull
        public String toString() {
            int i = this.netRequestTotal;
            int i2 = this.netRequestRead;
            int i3 = this.netRequestWrite;
            int i4 = this.netRequestGetInfo;
            int i5 = this.netRequestExists;
            int i6 = this.netRequestList;
            int i7 = this.netRequestUpload;
            int i8 = this.netRequestDownload;
            int i9 = this.netRequestMove;
            int i10 = this.netRequestDelete;
            int i11 = this.netRequestCreateDirectory;
            return "Stats(netRequestTotal=" + i + ", netRequestRead=" + i2 + ", netRequestWrite=" + i3 + ", netRequestGetInfo=" + i4 + ", netRequestExists=" + i5 + ", netRequestList=" + i6 + ", netRequestUpload=" + i7 + ", netRequestDownload=" + i8 + ", netRequestMove=" + i9 + ", netRequestDelete=" + i10 + ", netRequestCreateDirectory=" + i11 + ")";
        }

        public Stats(int netRequestTotal, int netRequestRead, int netRequestWrite, int netRequestGetInfo, int netRequestExists, int netRequestList, int netRequestUpload, int netRequestDownload, int netRequestMove, int netRequestDelete, int netRequestCreateDirectory) {
            this.netRequestTotal = netRequestTotal;
            this.netRequestRead = netRequestRead;
            this.netRequestWrite = netRequestWrite;
            this.netRequestGetInfo = netRequestGetInfo;
            this.netRequestExists = netRequestExists;
            this.netRequestList = netRequestList;
            this.netRequestUpload = netRequestUpload;
            this.netRequestDownload = netRequestDownload;
            this.netRequestMove = netRequestMove;
            this.netRequestDelete = netRequestDelete;
            this.netRequestCreateDirectory = netRequestCreateDirectory;
        }

        /**
         * The getters and setters drop the netRequest prefix but use the same fields, so a setter
         * call shows up at once in componentN, equals and hashCode.
         */
        public final int getTotal() {
            return this.netRequestTotal;
        }

        public final void setTotal(int i) {
            this.netRequestTotal = i;
        }

        public final int getRead() {
            return this.netRequestRead;
        }

        public final void setRead(int i) {
            this.netRequestRead = i;
        }

        public final int getWrite() {
            return this.netRequestWrite;
        }

        public final void setWrite(int i) {
            this.netRequestWrite = i;
        }

        public final int getInfo() {
            return this.netRequestGetInfo;
        }

        public final void setInfo(int i) {
            this.netRequestGetInfo = i;
        }

        public final int getExists() {
            return this.netRequestExists;
        }

        public final void setExists(int i) {
            this.netRequestExists = i;
        }

        // Each set bit of i12 keeps the matching field of stats instead of the passed value.
        public static Stats copy$default(Stats stats, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, Object obj) {
            // For example, mask 3 takes netRequestTotal and netRequestRead from stats and keeps
            // the other nine passed values, while mask 0 uses every passed value.
            if ((i12 & 1) != 0) {
                i = stats.netRequestTotal;
            }
            if ((i12 & 2) != 0) {
                i2 = stats.netRequestRead;
            }
            if ((i12 & 4) != 0) {
                i3 = stats.netRequestWrite;
            }
            if ((i12 & 8) != 0) {
                i4 = stats.netRequestGetInfo;
            }
            if ((i12 & 16) != 0) {
                i5 = stats.netRequestExists;
            }
            if ((i12 & 32) != 0) {
                i6 = stats.netRequestList;
            }
            if ((i12 & 64) != 0) {
                i7 = stats.netRequestUpload;
            }
            if ((i12 & 128) != 0) {
                i8 = stats.netRequestDownload;
            }
            if ((i12 & 256) != 0) {
                i9 = stats.netRequestMove;
            }
            if ((i12 & 512) != 0) {
                i10 = stats.netRequestDelete;
            }
            if ((i12 & 1024) != 0) {
                i11 = stats.netRequestCreateDirectory;
            }
            return stats.copy(i, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11);
        }

        public final int getList() {
            return this.netRequestList;
        }

        public final void setList(int i) {
            this.netRequestList = i;
        }

        public final int getUpload() {
            return this.netRequestUpload;
        }

        public final void setUpload(int i) {
            this.netRequestUpload = i;
        }

        public final int getDownload() {
            return this.netRequestDownload;
        }

        public final void setDownload(int i) {
            this.netRequestDownload = i;
        }

        public final int getMove() {
            return this.netRequestMove;
        }

        public final void setMove(int i) {
            this.netRequestMove = i;
        }

        public final int getDelete() {
            return this.netRequestDelete;
        }

        public final void setDelete(int i) {
            this.netRequestDelete = i;
        }

        public final int getCreateDirectory() {
            return this.netRequestCreateDirectory;
        }

        public final void setCreateDirectory(int i) {
            this.netRequestCreateDirectory = i;
        }

        // Each set bit of i12 replaces the matching argument with 0.
        public Stats(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, DefaultConstructorMarker marker) {
            // For example, mask 2047 zeroes every argument, while mask 1024 zeroes only
            // netRequestCreateDirectory and keeps the other ten as passed.
            this((i12 & 1) != 0 ? 0 : i, (i12 & 2) != 0 ? 0 : i2, (i12 & 4) != 0 ? 0 : i3, (i12 & 8) != 0 ? 0 : i4, (i12 & 16) != 0 ? 0 : i5, (i12 & 32) != 0 ? 0 : i6, (i12 & 64) != 0 ? 0 : i7, (i12 & 128) != 0 ? 0 : i8, (i12 & 256) != 0 ? 0 : i9, (i12 & 512) != 0 ? 0 : i10, (i12 & 1024) != 0 ? 0 : i11);
        }
    }
}
