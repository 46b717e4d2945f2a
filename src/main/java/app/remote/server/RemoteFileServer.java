package app.remote.server;

import data.Resource;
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

import u640u2cf.u2bc_2;
import u640u2cf.u2c6_2;

import u640u2d1.u1427u1427_2;
import u640u2d1.u1d4eu1d4e_2;
import u640u2d1.u2bcu2ca_2;
import u640u2d1.u2bcu2d1_2;
import u640u2d1.ufe76ufe76_2;
import u640u2d1.uff9e_2;

import u640u5d9.u2bdu2cf_2;
import u640u5d9.u2bdu2d1_2;

import u640u674.u2cb_2;

public final class RemoteFileServer extends BaseRepository {
    @NotNull
    public FileServer.Stats stats = new FileServer.Stats(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2047, null);

    @Override
    @NotNull
    public Resource<byte[]> read(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<ufe76ufe76_2, Resource<byte[]>>() {
            @Override
            @NotNull
            public final Resource<byte[]> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileServer.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setReadCount(stats2.getReadTotal() + 1);
                InputStream data = CloudResourceKt.resolveItem(client.ˊ().getRoot(), path).getContent().ʼ().get();
                Intrinsics.checkNotNullExpressionValue(data, "get(...)");
                Resource success = Resource.success(ByteStreamsKt.readBytes(data));
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public Resource<Boolean> delete(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<ufe76ufe76_2, Resource<Boolean>>() {
            @Override
            @NotNull
            public final Resource<Boolean> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileServer.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setDeleteCount(stats2.getDeleteTotal() + 1);
                CloudResourceKt.resolveItem(client.ˊ().getRoot(), path).ʼ().ʿ();
                Resource success = Resource.success(true);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public Resource<Boolean> move(@NotNull final String from, @NotNull final String path) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<ufe76ufe76_2, Resource<Boolean>>() {
            @Override
            @NotNull
            public final Resource<Boolean> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileServer.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setMoveCount(stats2.getMoveTotal() + 1);
                u2bcu2ca_2 entry = fetchEntry(client, from, path);
                u2bcu2ca_2 fileMetadata = new u2bcu2ca_2();
                fileMetadata.ˊ = getFileName(path);
                fileMetadata.ˋ = new u2bcu2d1_2();
                fileMetadata.ˋ.ʼ = entry.ˆ;
                if (isDirectoryAt(from, path)) {
                    fileMetadata.ᐧ = new u1427u1427_2();
                } else {
                    fileMetadata.ـ = new uff9e_2();
                }
                u2bcu2ca_2 result = CloudResourceKt.resolveItem(client.ˊ().getRoot(), from).ʼ().ʻˊ(fileMetadata);
                Intrinsics.checkNotNull(result);
                Resource success = Resource.success(true, CloudResourceKt.toRequestInfo(result));
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public Resource<Boolean> exists(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<ufe76ufe76_2, Resource<Boolean>>() {
            @Override
            @NotNull
            public final Resource<Boolean> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                try {
                    FileServer.Stats stats = RemoteFileServer.this.getStats();
                    stats.setTotal(stats.getTotal() + 1);
                    FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                    stats2.setExistsCount(stats2.getExistsTotal() + 1);
                    return Resource.success(CloudResourceKt.resolveItem(client.ˊ().getRoot(), path).ʼ().get() != null);
                } catch (u2bc_2 e) {
                    // a missing item means "does not exist", any other error is passed on
                    if (e.ʻ(u2c6_2.ItemNotFound)) {
                        Resource success = Resource.success(false);
                        Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                        return success;
                    }
                    throw e;
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return OneDriveConfigurator.INSTANCE.isEnabled();
    }

    @Override
    @NotNull
    public Resource<Map<String, CloudResource>> list(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<ufe76ufe76_2, Resource<Map<String, CloudResource>>>() {
            @Override
            @NotNull
            public final Resource<Map<String, CloudResource>> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileServer.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setListCount(stats2.getListTotal() + 1);
                List items = new ArrayList();
                u2cb_2 itemPage = CloudResourceKt.resolveItem(client.ˊ().getRoot(), path).ˋ().ʼ().get();
                // follow the next-page links until every child has been collected
                while (itemPage != null) {
                    List pageItems = itemPage.ʼ();
                    if (pageItems != null) {
                        items.addAll(pageItems);
                    }
                    u2bdu2d1_2 nextLink = (u1d4eu1d4e_2) itemPage.ʻ();
                    if (nextLink != null) {
                        u2bdu2cf_2 nextPageRequest = nextLink.ʼ();
                        if (nextPageRequest != null) {
                            itemPage = nextPageRequest.get();
                            continue;
                        }
                    }
                    itemPage = null;
                }
                List resources = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    resources.add(CloudResourceKt.toRequestInfo((u2bcu2ca_2) iterator.next()));
                }
                Map resourcesByPath = new LinkedHashMap();
                for (CloudResource resource : (List<CloudResource>) resources) {
                    resourcesByPath.put(resource.getPath(), resource);
                }
                Resource success = Resource.success(resourcesByPath);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public Resource<Boolean> download(@NotNull String path, @NotNull File to) {
        Intrinsics.checkNotNullParameter(path, "");
        Intrinsics.checkNotNullParameter(to, "");
        return runRequest(new Function1<ufe76ufe76_2, Resource<Boolean>>() {
            @Override
            @NotNull
            public final Resource<Boolean> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileServer.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setDownloadCount(stats2.getDownloadTotal() + 1);
                InputStream inputStream = CloudResourceKt.resolveItem(client.ˊ().getRoot(), path).getContent().ʼ().get();
                IoUtils.copy(to, inputStream);
                Resource success = Resource.success(true);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public FileServer.Stats getStats() {
        return this.stats;
    }

    @Override
    @NotNull
    public Resource<Boolean> upload(@NotNull File from, @NotNull String path) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<ufe76ufe76_2, Resource<Boolean>>() {
            @Override
            @NotNull
            public final Resource<Boolean> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileServer.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setUploadCount(stats2.getUploadTotal() + 1);
                u2bcu2ca_2 result = CloudResourceKt.resolveItem(client.ˊ().getRoot(), path).getContent().ʼ().ـ(FilesKt.readBytes(from));
                Intrinsics.checkNotNull(result);
                Resource success = Resource.success(true, CloudResourceKt.toRequestInfo(result));
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public Resource<CloudResource> getInfo(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "");
        return runRequest(new Function1<ufe76ufe76_2, Resource<CloudResource>>() {
            @Override
            @NotNull
            public final Resource<CloudResource> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileServer.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setInfoCount(stats2.getInfoTotal() + 1);
                u2bcu2ca_2 driveItem = CloudResourceKt.resolveItem(client.ˊ().getRoot(), path).ʼ().get();
                Resource success = Resource.success(driveItem != null ? CloudResourceKt.toRequestInfo(driveItem) : null);
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    @Override
    @NotNull
    public Resource<Boolean> write(@NotNull String path, @NotNull byte[] bytes) {
        Intrinsics.checkNotNullParameter(path, "");
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return runRequest(new Function1<ufe76ufe76_2, Resource<Boolean>>() {
            @Override
            @NotNull
            public final Resource<Boolean> invoke(@NotNull ufe76ufe76_2 client) {
                Intrinsics.checkNotNullParameter(client, "client");
                FileServer.Stats stats = RemoteFileServer.this.getStats();
                stats.setTotal(stats.getTotal() + 1);
                FileServer.Stats stats2 = RemoteFileServer.this.getStats();
                stats2.setWriteCount(stats2.getWriteTotal() + 1);
                u2bcu2ca_2 result = CloudResourceKt.resolveItem(client.ˊ().getRoot(), path).getContent().ʼ().ـ(bytes);
                Intrinsics.checkNotNull(result);
                Resource success = Resource.success(true, CloudResourceKt.toRequestInfo(result));
                Intrinsics.checkNotNullExpressionValue(success, "success(...)");
                return success;
            }
        });
    }

    /**
     * Returns the parent folder of the given path. When it can't be fetched, the folder is created
     * by writing and then removing a temporary placeholder file inside it.
     */
    public final u2bcu2ca_2 fetchEntry(ufe76ufe76_2 client, String originalPath, String path) {
        List segments = StringsKt.split(StringsKt.removeSuffix(StringsKt.removePrefix(path, "/"), "/"), new char[]{'/'}, false, 0);
        String parentPath = CollectionsKt.joinToString(segments.subList(0, segments.size() - 1), "/", "", "", -1, "...", null);
        Object parentResult;
        try {
            Result.Companion companion = Result.Companion;
            parentResult = CloudResourceKt.resolveItem(client.ˊ().getRoot(), parentPath).ʼ().get();
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            parentResult = ResultKt.createFailure(th);
        }
        u2bcu2ca_2 file = (u2bcu2ca_2) ((parentResult instanceof Result.Failure) ? null : parentResult);
        if (file != null) {
            return file;
        }
        String tempPath = parentPath + "/.temp";
        CloudResourceKt.resolveItem(client.ˊ().getRoot(), tempPath).getContent().ʼ().ـ(new byte[0]);
        CloudResourceKt.resolveItem(client.ˊ().getRoot(), tempPath).ʼ().ʿ();
        u2bcu2ca_2 driveItem = CloudResourceKt.resolveItem(client.ˊ().getRoot(), parentPath).ʼ().get();
        Intrinsics.checkNotNullExpressionValue(driveItem, "get(...)");
        return driveItem;
    }

    /**
     * Runs the block with the configured client; any error is printed and turned into a failed result.
     */
    public final <T> Resource<T> runRequest(Function1<? super ufe76ufe76_2, Resource<T>> block) {
        ufe76ufe76_2 client = OneDriveConfigurator.getClient();
        if (client != null) {
            Object outcome;
            try {
                Result.Companion companion = Result.Companion;
                outcome = block.invoke(client);
            } catch (Throwable e) {
                Result.Companion companion2 = Result.Companion;
                outcome = ResultKt.createFailure(e);
            }
            Throwable e = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
            if (e != null) {
                e.printStackTrace();
                outcome = toFailedResult(e);
            }
            return (Resource<T>) outcome;
        }
        Resource<T> result = Resource.failed("-2", "server not configured");
        Intrinsics.checkNotNullExpressionValue(result, "failed(...)");
        return result;
    }

    public final String getFileName(String path) {
        String str = (String) CollectionsKt.lastOrNull(StringsKt.split(StringsKt.removeSuffix(StringsKt.removePrefix(path, "/"), "/"), new char[]{'/'}, false, 0));
        return str == null ? "" : str;
    }

    /**
     * Tells whether the moved entry is a directory, looking at the local file for the new path first
     * and for the original path second.
     */
    public final boolean isDirectoryAt(String originalPath, String newPath) {
        File newFile = SyncHelper.resolveFile(newPath);
        if (newFile.exists()) {
            return newFile.isDirectory();
        }
        File file = SyncHelper.resolveFile(originalPath);
        if (file.exists()) {
            return file.isDirectory();
        }
        return false;
    }
}
