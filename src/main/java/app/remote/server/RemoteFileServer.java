/*
 * Exposes file operations (read, write, upload, download, delete, move, exists, list, info) on a
 * remote drive, where each path is resolved as an item under the drive root. Every public
 * operation hands a block to runRequest, which gets the configured client, runs the block and
 * turns any thrown error into a failed result, so callers receive results instead of exceptions.
 * Each block first increments the shared stats counters: the total and the counter for its own
 * operation. move relies on fetchEntry to find or create the destination's parent folder and on
 * isDirectoryAt to pick a folder or file facet from the local copy of the entry.
 */
package app.remote.server;

import org.jetbrains.annotations.NotNull;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sync.helper.SyncHelper;

import app.sync.CloudResource;
import app.sync.configurator.OneDriveConfigurator;

import io.IoUtils;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

import kotlin.io.FilesKt;
import kotlin.io.ByteStreamsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import onedrive.core.ClientException;
import onedrive.core.ErrorCode;
import onedrive.extensions.OneDriveClient;

import drive.DriveItem;
import drive.FileFacet;
import drive.FolderFacet;
import drive.ItemCollectionPage;
import drive.ItemCollectionRequest;
import drive.ItemCollectionRequestBuilder;
import drive.ItemReference;

public final class RemoteFileServer extends BaseRepository {
    /**
     * Shared counters that every operation block mutates through getStats; it is one public,
     * mutable instance, so counts accumulate over the object's lifetime and can be reset or
     * replaced from outside.
     */
    @NotNull
    public FileSystem.Stats stats = new FileSystem.Stats(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2047, null);

    @Override
    @NotNull
    public app.bean.Result<byte[]> read(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<byte[]>>() {
            @Override
            @NotNull
            public final app.bean.Result<byte[]> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                // The counters are bumped before any network call, so a request that later fails
                // is still counted in both the total and the per-operation counter; the other
                // operations follow the same order.
                FileSystem.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setRead(stats2.getRead() + 1);
                // The item's content stream is read fully into memory by readBytes, so the
                // returned array is as large as the whole remote file.
                InputStream data = CloudResourceKt.resolveItem(client.getDrive().getRoot(), path).getContent().buildRequest().get();
                Intrinsics.checkNotNullExpressionValue(data, "get(...)");
                app.bean.Result success = app.bean.Result.success(ByteStreamsKt.readBytes(data));
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public app.bean.Result<Boolean> delete(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<Boolean>>() {
            @Override
            @NotNull
            public final app.bean.Result<Boolean> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileSystem.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setDelete(stats2.getDelete() + 1);
                // Success is reported as true whenever the delete request returns without
                // throwing; any thrown error is caught in runRequest and becomes a failed result.
                CloudResourceKt.resolveItem(client.getDrive().getRoot(), path).buildRequest().delete();
                app.bean.Result success = app.bean.Result.success(true);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public app.bean.Result<Boolean> move(@NotNull final String from, @NotNull final String path) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<Boolean>>() {
            @Override
            @NotNull
            public final app.bean.Result<Boolean> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileSystem.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setMove(stats2.getMove() + 1);
                // entry is the parent folder of the destination path, not the item being moved;
                // fetchEntry creates that folder first if it cannot be fetched.
                DriveItem entry = fetchEntry(client, from, path);
                DriveItem fileMetadata = new DriveItem();
                // Example: moving "a/x.txt" to "b/c/y.txt" sets name "y.txt" and the parent id of
                // folder "b/c", and the patch below is sent to the item at "a/x.txt".
                fileMetadata.name = getFileName(path);
                fileMetadata.parentReference = new ItemReference();
                fileMetadata.parentReference.id = entry.id;
                // Exactly one facet is set, chosen from the local file system, because the remote
                // item's own type is not looked up here.
                if (isDirectoryAt(from, path)) {
                    fileMetadata.folder = new FolderFacet();
                } else {
                    fileMetadata.file = new FileFacet();
                }
                // The patch is applied to the item at the old path; checkNotNull throws a
                // NullPointerException on a null response, which runRequest turns into a failed
                // result.
                DriveItem result = CloudResourceKt.resolveItem(client.getDrive().getRoot(), from).buildRequest().patch(fileMetadata);
                Intrinsics.checkNotNull(result);
                app.bean.Result success = app.bean.Result.success(true);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public app.bean.Result<Boolean> exists(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<Boolean>>() {
            @Override
            @NotNull
            public final app.bean.Result<Boolean> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                try {
                    FileSystem.Stats stats = RemoteFileServer.this.getStats();
                    stats.setTotal(stats.getTotal() + 1);
                    FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                    stats2.setExists(stats2.getExists() + 1);
                    // A get that returns null also reports false, and the exists counter is
                    // incremented even when the item turns out to be missing.
                    return app.bean.Result.success(CloudResourceKt.resolveItem(client.getDrive().getRoot(), path).buildRequest().get() != null);
                } catch (ClientException e) {
                    // a missing item means "does not exist", any other error is passed on
                    if (e.isError(ErrorCode.ItemNotFound)) {
                        app.bean.Result success = app.bean.Result.success(false);
                        Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                        return success;
                    }
                    // A rethrown error reaches the catch in runRequest, so the caller gets a
                    // failed result rather than false.
                    throw e;
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Only the configurator flag is consulted; runRequest separately returns a "server not
        // configured" failure when no client is available.
        return OneDriveConfigurator.INSTANCE.isEnabled();
    }

    @Override
    @NotNull
    public app.bean.Result<Map<String, CloudResource>> list(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<Map<String, CloudResource>>>() {
            @Override
            @NotNull
            public final app.bean.Result<Map<String, CloudResource>> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileSystem.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setList(stats2.getList() + 1);
                // Collects the raw drive items from every page before any of them is converted.
                List items = new ArrayList();
                ItemCollectionPage itemPage = CloudResourceKt.resolveItem(client.getDrive().getRoot(), path).getChildren().buildRequest().get();
                // follow the next-page links until every child has been collected
                while (itemPage != null) {
                    List pageItems = itemPage.getCurrentPage();
                    if (pageItems != null) {
                        items.addAll(pageItems);
                    }
                    // The loop stops once a page has no next-page builder or the builder yields no
                    // request; the last page's items are still added before that check.
                    ItemCollectionRequestBuilder nextLink = (ItemCollectionRequestBuilder) itemPage.getNextPage();
                    if (nextLink != null) {
                        ItemCollectionRequest nextPageRequest = nextLink.buildRequest();
                        if (nextPageRequest != null) {
                            itemPage = nextPageRequest.get();
                            continue;
                        }
                    }
                    itemPage = null;
                }
                // collectionSizeOrDefault presizes the list to the number of collected items.
                List resources = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    resources.add(CloudResourceKt.toRequestInfo((DriveItem) iterator.next()));
                }
                // Keyed by each resource's path in page order; if two items map to the same path,
                // the later one replaces the value but keeps the earlier entry's position.
                Map resourcesByPath = new LinkedHashMap();
                for (CloudResource resource : (List<CloudResource>) resources) {
                    resourcesByPath.put(resource.getPath(), resource);
                }
                app.bean.Result success = app.bean.Result.success(resourcesByPath);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public app.bean.Result<Boolean> download(@NotNull String path, @NotNull File to) {
        Intrinsics.checkNotNullParameter(path, "");
        Intrinsics.checkNotNullParameter(to, "");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<Boolean>>() {
            @Override
            @NotNull
            public final app.bean.Result<Boolean> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileSystem.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setDownload(stats2.getDownload() + 1);
                // The content stream is handed straight to IoUtils.copy, which writes it into the
                // local file given as to.
                InputStream inputStream = CloudResourceKt.resolveItem(client.getDrive().getRoot(), path).getContent().buildRequest().get();
                IoUtils.copy(to, inputStream);
                app.bean.Result success = app.bean.Result.success(true);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public FileSystem.Stats getStats() {
        // Always returns the same field instance, so increments made through it by the operation
        // blocks show up in later reads.
        return this.stats;
    }

    @Override
    @NotNull
    public app.bean.Result<Boolean> upload(@NotNull File from, @NotNull String path) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<Boolean>>() {
            @Override
            @NotNull
            public final app.bean.Result<Boolean> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileSystem.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setUpload(stats2.getUpload() + 1);
                // The whole local file is read into a byte array before being sent as the item's
                // content, so memory use grows with file size; a null response is turned into an
                // exception by checkNotNull.
                DriveItem result = CloudResourceKt.resolveItem(client.getDrive().getRoot(), path).getContent().buildRequest().put(FilesKt.readBytes(from));
                Intrinsics.checkNotNull(result);
                app.bean.Result success = app.bean.Result.success(true);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public app.bean.Result<CloudResource> getInfo(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<CloudResource>>() {
            @Override
            @NotNull
            public final app.bean.Result<CloudResource> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileSystem.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setInfo(stats2.getInfo() + 1);
                DriveItem driveItem = CloudResourceKt.resolveItem(client.getDrive().getRoot(), path).buildRequest().get();
                // A missing item body gives a successful result holding null, not a failed result.
                app.bean.Result success = app.bean.Result.success(driveItem != null ? CloudResourceKt.toRequestInfo(driveItem) : null);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public app.bean.Result<Boolean> write(@NotNull String path, @NotNull byte[] bytes) {
        Intrinsics.checkNotNullParameter(path, "");
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return runRequest(new Function1<OneDriveClient, app.bean.Result<Boolean>>() {
            @Override
            @NotNull
            public final app.bean.Result<Boolean> invoke(@NotNull OneDriveClient client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileSystem.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileSystem.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setWrite(stats2.getWrite() + 1);
                // Same request as upload, but the content comes from the caller's byte array
                // instead of a local file.
                DriveItem result = CloudResourceKt.resolveItem(client.getDrive().getRoot(), path).getContent().buildRequest().put(bytes);
                Intrinsics.checkNotNull(result);
                app.bean.Result success = app.bean.Result.success(true);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    /**
     * Returns the parent folder of the given path. When it can't be fetched, the folder is created
     * by writing and then removing a temporary placeholder file inside it.
     */
    public final DriveItem fetchEntry(OneDriveClient client, String originalPath, String path) {
        // Trims one leading and one trailing slash before splitting; for example
        // "/docs/sub/file.txt/" becomes ["docs", "sub", "file.txt"].
        List segments = StringsKt.split(StringsKt.removeSuffix(StringsKt.removePrefix(path, "/"), "/"), new char[]{'/'}, false, 0);
        // Drops the last segment and joins the rest, so the example gives parentPath "docs/sub";
        // the limit of -1 means no truncation.
        String parentPath = CollectionsKt.joinToString(segments.subList(0, segments.size() - 1), "/", "", "", -1, "...", null);
        Object parentResult;
        try {
            Result.Companion companion = Result.Companion;
            parentResult = CloudResourceKt.resolveItem(client.getDrive().getRoot(), parentPath).buildRequest().get();
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            parentResult = ResultKt.createFailure(th);
        }
        // Any failure to fetch the parent, not only a missing item, falls through to the
        // placeholder route below.
        DriveItem file = (DriveItem) ((parentResult instanceof Result.Failure) ? null : parentResult);
        if (file != null) {
            return file;
        }
        // The parent is created as a side effect of writing an empty placeholder beneath it, then
        // the placeholder is removed; the order matters because the delete needs the placeholder
        // to exist.
        String tempPath = parentPath + "/.temp";
        CloudResourceKt.resolveItem(client.getDrive().getRoot(), tempPath).getContent().buildRequest().put(new byte[0]);
        CloudResourceKt.resolveItem(client.getDrive().getRoot(), tempPath).buildRequest().delete();
        // Fetches the parent again after the placeholder steps; if this get fails, the error
        // propagates to runRequest and the whole move fails.
        DriveItem driveItem = CloudResourceKt.resolveItem(client.getDrive().getRoot(), parentPath).buildRequest().get();
        // Throws if the fetched parent is null, which runRequest likewise turns into a failed
        // result.
        Intrinsics.checkNotNullExpressionValue(driveItem, "get(...)");
        return driveItem;
    }

    /**
     * Runs the block with the configured client; any error is printed and turned into a failed result.
     */
    public final <T> app.bean.Result<T> runRequest(Function1<? super OneDriveClient, app.bean.Result<T>> block) {
        // The client is looked up on every call, so a change in configuration takes effect on the
        // next request.
        OneDriveClient client = OneDriveConfigurator.getClient();
        if (client != null) {
            Object outcome;
            try {
                Result.Companion companion = Result.Companion;
                outcome = block.invoke(client);
            } catch (Throwable e) {
                Result.Companion companion2 = Result.Companion;
                outcome = ResultKt.createFailure(e);
            }
            // On success outcome holds the block's own result; only a caught throwable produces a
            // failure, whose exception is printed and converted by errorResult.
            Throwable e = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
            if (e != null) {
                e.printStackTrace();
                outcome = errorResult(e);
            }
            return (app.bean.Result<T>) outcome;
        }
        // Returned without running the block when no client is configured, so no stats are counted
        // in that case.
        app.bean.Result<T> result = app.bean.Result.failed("-2", "server not configured");
        Intrinsics.checkNotNullExpressionValue(result, "failed(...)");
        return result;
    }

    public final String getFileName(String path) {
        // Takes the last segment after trimming slashes; for example "/docs/a.txt/" gives "a.txt"
        // and an empty path gives "". The elvis fallback covers lastOrNull returning null on an
        // empty list.
        String str = (String) CollectionsKt.lastOrNull(StringsKt.split(StringsKt.removeSuffix(StringsKt.removePrefix(path, "/"), "/"), new char[]{'/'}, false, 0));
        return str == null ? "" : str;
    }

    /**
     * Tells whether the moved entry is a directory, looking at the local file for the new path first
     * and for the original path second.
     */
    public final boolean isDirectoryAt(String originalPath, String newPath) {
        // Checks the local file that SyncHelper resolves for the new path; its answer wins
        // whenever that file exists.
        File newFile = SyncHelper.resolveFile(newPath);
        if (newFile.exists()) {
            return newFile.isDirectory();
        }
        File file = SyncHelper.resolveFile(originalPath);
        if (file.exists()) {
            return file.isDirectory();
        }
        // When neither local file exists the entry is treated as a file, so move sets a file
        // facet.
        return false;
    }
}
