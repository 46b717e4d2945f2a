/*
 * Holds one remote entry seen during a sync as an immutable value: its path, whether it is a
 * directory, and its optional last update time. Equality, hashing and toString use only those
 * three constructor values. The image model directory path is a fixed string set in every instance
 * and is read only by isImageModelDir. copy and copy$default build a new instance with some of the
 * three values replaced.
 */
package app.sync;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloudResource {
    @NotNull
    public final String resourcePath;
    public final boolean isDir;
    @Nullable
    public final Date lastUpdate;
    @NotNull
    public final String imageModelDir;

    public CloudResource(@NotNull String rp, boolean isDir, @Nullable Date lastUpdate) {
        this.resourcePath = rp;
        this.isDir = isDir;
        this.lastUpdate = lastUpdate;
        // Every instance gets the same literal, so leaving it out of equals and hashCode changes
        // no result, and copy does not need to carry it.
        this.imageModelDir = "/.leafnote/.imagemodel";
    }

    // Each set bit in the mask keeps the matching current value instead of the given argument.
    public static CloudResource copy$default(CloudResource resource, String rp, boolean isDir, Date lastUpdate, int mask, Object unused) {
        if ((mask & 1) != 0) {
            rp = resource.resourcePath;
        }

        if ((mask & 2) != 0) {
            isDir = resource.isDir;
        }

        if ((mask & 4) != 0) {
            lastUpdate = resource.lastUpdate;
        }

        return resource.copy(rp, isDir, lastUpdate);
    }

    public final boolean isImageModelDir() {
        // True only on an exact string match, so a trailing slash or a relative form without the
        // leading slash does not count as the image model directory.
        return Intrinsics.areEqual(this.resourcePath, this.imageModelDir);
    }

    @Nullable
    public final Date getLastUpdateTime() {
        return this.lastUpdate;
    }

    @NotNull
    public final String getPath() {
        return this.resourcePath;
    }

    public final boolean isDirectory() {
        return this.isDir;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CloudResource)) {
            return false;
        } else {
            CloudResource resource = (CloudResource)other;
            if (!Intrinsics.areEqual(this.resourcePath, resource.resourcePath)) {
                return false;
            } else if (this.isDir != resource.isDir) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastUpdate, resource.lastUpdate)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int pathHash = this.resourcePath.hashCode();
        boolean dir = this.isDir;
        int dirHash = Boolean.hashCode(dir);
        int dateHash = 0;
        // Example: path "a" (hash 97), isDir false (Boolean hash 1237) and a null date give
        // (97*31+1237)*31 + 0 = 4244*31 = 131564.
        int result = (pathHash * 31 + dirHash) * 31;
        Date date = this.lastUpdate;
        // A null update time adds 0, which agrees with equals treating two null dates as equal.
        if (date != null) {
            dateHash = date.hashCode();
        }

        return result + dateHash;
    }

    @Override
    @NotNull
    public String toString() {
        return "CloudResource(rp=" + this.resourcePath + ", isDir=" + this.isDir + ", lastUpdate=" + this.lastUpdate + ")";
    }

    @NotNull
    public final String component1() {
        return this.resourcePath;
    }

    public final boolean component2() {
        return this.isDir;
    }

    @Nullable
    public final Date component3() {
        return this.lastUpdate;
    }

    @NotNull
    public final CloudResource copy(@NotNull String rp, boolean isDir, @Nullable Date lastUpdate) {
        return new CloudResource(rp, isDir, lastUpdate);
    }
}
