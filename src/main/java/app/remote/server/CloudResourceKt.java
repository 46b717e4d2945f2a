/*
 * Helpers that map between drive items and paths relative to the configured root directory.
 * resolveItem builds an item request under that root. readText reads bytes through a FileSystem
 * and decodes them as UTF-8. toRequestInfo turns a DriveItem back into a root-relative
 * CloudResource.
 */
package app.remote.server;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import app.bean.Result;

import kotlin.text.StringsKt;

import drive.DriveItem;
import drive.ItemRequestBuilder;

import app.sync.CloudResource;
import app.sync.configurator.OneDriveConfigurator;

public final class CloudResourceKt {

    @NotNull
    public static ItemRequestBuilder resolveItem(
            @NotNull ItemRequestBuilder request,
            @NotNull String rp) {
        // Only one leading and one trailing slash are removed, so "/a/b/" becomes "a/b". An empty
        // rp gives "root/" once joined, and the outer removeSuffix trims that to "root".
        String cleaned = StringsKt.removeSuffix(
                StringsKt.removePrefix(rp, "/"),
                "/");

        ItemRequestBuilder item = request.getItemWithPath(
                StringsKt.removeSuffix(OneDriveConfigurator.getRootDirectory() + "/" + cleaned, "/"));

        return item;
    }

    @NotNull
    public static Result<String> readText(@NotNull FileSystem downloader, @NotNull String rp) {
        Result<byte[]> bytesResult = downloader.read(rp);
        if (bytesResult.isFailed()) {
            // A failed read keeps its code and message; only the payload type changes.
            Result<String> r = Result.failed(bytesResult.getCode(), bytesResult.getMessage());
            return r;
        } else {
            Object data = bytesResult.getData();
            Result<String> r = Result.success(new String((byte[]) data, Charset.forName("utf-8")));
            return r;
        }
    }

    /**
     * Converts the item to a resource whose path is relative to the root directory.
     * @param driveItem, cloud files
     */
    @NotNull
    public static CloudResource toRequestInfo(@NotNull DriveItem driveItem) {
        String parentReferencePath = driveItem.parentReference.path;
        Objects.requireNonNull(parentReferencePath);
        // Only the text after the first colon is used, and a path with no colon is rejected.
        int index = StringsKt.indexOf(parentReferencePath, ':', 0, false);
        if (index < 0) {
            throw new IllegalStateException("the cloud resource path is not expected");
        }
        String token = OneDriveConfigurator.getRootDirectory();
        // For example, if the text after the colon is "/R/a/" and the root is "R", sec becomes "a"
        // and the directory becomes "/a/" plus the name. An item directly in the root gets "/"
        // plus the name.
        String sec = parentReferencePath.substring(index + 1);
        sec = StringsKt.removePrefix(sec, "/");
        sec = StringsKt.removeSuffix(sec, "/");
        sec = StringsKt.removePrefix(sec, token);
        sec = StringsKt.removePrefix(sec, "/");
        String directory;
        if (TextUtils.isEmpty(sec)) {
            directory = "/" + driveItem.name;
        } else {
            directory = "/" + sec + "/" + driveItem.name;
        }
        // Anything without a file facet counts as a directory, and a missing modification time
        // gives a null date.
        boolean isFile = driveItem.file != null;
        Calendar calendar = driveItem.lastModifiedDateTime;
        Date date = calendar != null ?
                calendar.getTime() : null;
        return new CloudResource(directory, !isFile, date);
    }

}
