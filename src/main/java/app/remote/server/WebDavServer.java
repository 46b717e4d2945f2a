/*
 * Backs a file repository with a WebDAV server. Each operation maps a relative path onto host plus
 * sync root with resolvePath, bumps counters in the shared stats object, then calls the DavClient,
 * all inside safeCall, which sets the account credentials on the client first. createdDirs is
 * shared by exists, list and ensureParentDirs: write and upload call ensureParentDirs, which skips
 * the existence check and creation for any directory already in that list. delete falls back on
 * exists to decide whether a failed removal still counts as done.
 */
package app.remote.server;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import app.bean.Result;
import io.IoUtils;
import app.sync.CloudResource;
import app.webdav.DavClient;
import app.webdav.model.DavResource;

public final class WebDavServer extends BaseRepository {
    public final String host;
    public final String account;
    public final String password;
    public final String syncRootPath;
    public final DavClient client = new DavClient();

    // Paths already created or checked on the server.
    public final List<String> createdDirs = new ArrayList<>();

    /**
     * Counters go up before each client call, so failed calls are counted too; getStats hands out
     * this same instance.
     */
    public FileSystem.Stats stats = new FileSystem.Stats();

    public WebDavServer(String host, String account, String password, String syncRootPath) {
        this.host = host;
        this.account = account;
        this.password = password;
        this.syncRootPath = syncRootPath;
    }

    @Override
    public Result<byte[]> read(String rp) {
        return this.safeCall(() -> {
            try {
                String resolvePath = this.resolvePath(rp);
                stats.setTotal(stats.getTotal() + 1);
                stats.setRead(stats.getRead() + 1);
                // try-with-resources closes the response stream once readBytes has drained it,
                // whether or not reading succeeds.
                try (InputStream in = client.get(resolvePath)) {
                    return Result.success(ByteStreamsKt.readBytes(in));
                }
            } catch (Throwable e) {
                // rethrow throws by itself; the throw keyword here only lets the lambda compile as
                // ending abruptly, and checked exceptions leave unchanged.
                throw rethrow(e);
            }
        });
    }

    @Override
    public Result<Boolean> write(String rp, byte[] bytes) {
        return this.safeCall(() -> {
            try {
                String resolvePath = this.resolvePath(rp);
                // Gets the relative rp rather than resolvePath, because ensureParentDirs resolves
                // each ancestor directory on its own.
                ensureParentDirs(rp);

                // Upload bytes.
                stats.setTotal(stats.getTotal() + 1);
                stats.setWrite(stats.getWrite() + 1);
                client.put(resolvePath, bytes);
                return Result.success(true);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    @Override
    public Result<Boolean> delete(String rp) {
        // When the removal fails, exists is used as a check on the same path.
        Result<Boolean> existResult = this.safeCall(() -> {
            try {
                String resolvePath = this.resolvePath(rp);
                stats.setTotal(stats.getTotal() + 1);
                stats.setDelete(stats.getDelete() + 1);
                client.delete(resolvePath);
                return Result.success(true);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
        // existResult holds the outcome of the delete call itself; success is returned without any
        // further request.
        if (existResult.isSuccess()) {
            return existResult;
        }
        // On failure, check whether the resource is still there.
        Result<Boolean> deleteResult = this.exists(rp);
        // Keep the original failure if the check failed too.
        if (deleteResult.isFailed()) {
            return existResult;
        }
        // A resource that is already gone counts as success.
        boolean data = deleteResult.getData();
        // exists answered false, so the resource is gone and the earlier failure is reported as
        // success; if it still exists the original failure is returned.
        if (!data) {
            return Result.success(true);
        }
        return existResult;
    }

    @Override
    public Result<Boolean> exists(String rp) {
        // A path that is found is recorded in createdDirs, so ensureParentDirs will not check it
        // again.
        return this.safeCall(() -> {
            try {
                String resolvePath = this.resolvePath(rp);
                stats.setTotal(stats.getTotal() + 1);
                stats.setExists(stats.getExists() + 1);
                boolean exists = client.exists(resolvePath);
                if (exists) {
                    // Any path found is recorded, whether it is a file or a directory, so a later
                    // ensureParentDirs skips its check.
                    createdDirs.add(resolvePath);
                }
                return Result.success(exists);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    @Override
    public Result<Boolean> move(String from, String to) {
        return this.safeCall(() -> {
            try {
                String fpFull = resolvePath(from);
                String tpFull = resolvePath(to);

                stats.setTotal(stats.getTotal() + 1);
                stats.setMove(stats.getMove() + 1);
                client.move(fpFull, tpFull, true, null);
                return Result.success(true);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    @Override
    public Result<Boolean> download(String rp, File to) {
        return this.safeCall(() -> {
            try {
                String resolvePath = this.resolvePath(rp);

                stats.setTotal(stats.getTotal() + 1);
                stats.setDownload(stats.getDownload() + 1);
                IoUtils.writeToFile(to.getPath(), client.get(resolvePath));
                return Result.success(true);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    @Override
    public Result<Boolean> upload(File from, String rp) {
        return this.safeCall(() -> {
            try {
                String resolvePath = this.resolvePath(rp);
                ensureParentDirs(rp);

                stats.setTotal(stats.getTotal() + 1);
                stats.setUpload(stats.getUpload() + 1);
                // The whole local file is read into memory before the put.
                client.put(resolvePath, IoUtils.readBytes(from));
                return Result.success(true);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    @Override
    public Result<CloudResource> getInfo(String rp) {
        return this.safeCall(() -> {
            try {
                String resolvePath = this.resolvePath(rp);
                stats.setTotal(stats.getTotal() + 1);
                stats.setInfo(stats.getInfo() + 1);
                List<DavResource> resources = client.list(resolvePath);
                // Only the first listed entry is used; an empty listing gives a success whose data
                // is null.
                DavResource resource = CollectionsKt.firstOrNull(resources);
                CloudResource cloudResource = null;
                if (resource != null) {
                    cloudResource =
                            new CloudResource(rp, resource.isDirectory(), resource.getModified());
                }
                return Result.success(cloudResource);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    @Override
    public Result<Map<String, CloudResource>> list(String rp) {
        return this.safeCall(() -> {
            try {
                Map<String, CloudResource> res = new LinkedHashMap<>();
                String resolvePath = this.resolvePath(rp);
                stats.setTotal(stats.getTotal() + 1);
                stats.setList(stats.getList() + 1);
                List<DavResource> resources = client.list(resolvePath);
                // Added only after list returns, so a failed listing does not mark the directory
                // as existing.
                createdDirs.add(resolvePath);

                for (DavResource resource : resources) {
                    // Keep only the part of the path after the sync root.
                    String resourcePath = resource.getPath();
                    // Example: syncRootPath "/files" and resource path "/dav/files/notes/a.txt"
                    // give index 4, and the substring from 10 is "/notes/a.txt". Entries whose
                    // path lacks syncRootPath are dropped.
                    int syncRootPathIndex = resourcePath.indexOf(this.syncRootPath);
                    if (syncRootPathIndex >= 0) {
                        resourcePath = resourcePath.substring(syncRootPathIndex + syncRootPath.length());
                        if (resourcePath.endsWith("/")) {
                            resourcePath = resourcePath.substring(0, resourcePath.length() - 1);
                        }
                        // Skip the listed path itself.
                        if (TextUtils.equals(resourcePath, rp)) continue;
                        res.put(resourcePath,
                                new CloudResource(resourcePath, resource.isDirectory(), resource.getModified()));
                    }
                }
                return Result.success(res);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    @Override
    public FileSystem.Stats getStats() {
        return this.stats;
    }

    @Override
    public boolean isAvailable() {
        // All four settings must be non-empty; no server request is made here.
        return !TextUtils.isEmpty(host) &&
                !TextUtils.isEmpty(account) &&
                !TextUtils.isEmpty(password) &&
                !TextUtils.isEmpty(syncRootPath);
    }

    /**
     * OriginPath    host      syncRootPath
     * http://xx.xx + /dav   + /files
     */
    public final String resolvePath(String path) {
        path = StringsKt.removeSuffix(StringsKt.removePrefix(path, "/"), "/");
        return host + syncRootPath + "/" + path;
    }

    public final void ensureParentDirs(String rp) throws IOException {
        // rp: /abc/bcd/config.xml
        String prefix = "/";
        // The root resolves to host plus syncRootPath plus a trailing "/", and that string is the
        // key cached in createdDirs.
        String rootRp = resolvePath(prefix);
        if (!createdDirs.contains(rootRp)) {
            // Make sure root dir exists.
            Boolean rootExists = null;
            try {
                rootExists = client.exists(rootRp);
            } catch (Throwable e) {
                e.printStackTrace();
                throw rethrow(e);
            }
            // The root is created only when exists answered false.
            if (Objects.equals(rootExists, Boolean.FALSE)) {
                stats.setTotal(stats.getTotal() + 1);
                stats.setCreateDirectory(stats.getCreateDirectory() + 1);
                client.createDirectory(rootRp);
            }
            // Recorded after creation as well, so later writes skip both the check and the create.
            createdDirs.add(rootRp);
        }

        // For dir, we need to make sure the parent dirs are exists.
        // Get all parent dirs and create the dirs if necessary.
        int lastIndexOf = rp.lastIndexOf('/');
        String dir = "";
        // Example: "/abc/bcd/config.xml" gives dir "/abc/bcd"; a path with no slash gives "" and
        // only the root is handled.
        if (lastIndexOf >= 0) dir = rp.substring(0, lastIndexOf);

        // Splitting "/abc/bcd" yields "", "abc", "bcd"; the empty leading piece is skipped below.
        List<String> dirs = StringsKt.split(dir, new char[]{'/'}, false, 0);
        StringBuilder sbDir = new StringBuilder();
        for (String s : dirs) {
            if (TextUtils.isEmpty(s)) continue;
            sbDir.append(s).append("/");
            // Builds each ancestor in turn: "abc/" then "abc/bcd/", resolving to ".../abc" and
            // ".../abc/bcd", parents before children so every createDirectory has an existing
            // parent.
            String currentPath = resolvePath(sbDir.toString());
            if (!createdDirs.contains(currentPath)) {
                // An exception from exists or createDirectory here propagates out of the loop,
                // leaving the directories already handled in createdDirs.
                boolean rpExists = client.exists(currentPath);
                if (!rpExists) {
                    // Then, create the directory.
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setCreateDirectory(stats.getCreateDirectory() + 1);
                    client.createDirectory(currentPath);
                }
                // Counts the exists check for each directory not yet cached.
                stats.setTotal(stats.getTotal() + 1);
                stats.setExists(stats.getExists() + 1);
                createdDirs.add(currentPath);
            }
        }
    }

    @Override
    public <T> Result<T> safeCall(Function0<Result<T>> block) {
        return super.safeCall(() -> {
            // Credentials are set on the client for every operation, before the block runs.
            client.setCredentials(account, password);
            return block.invoke();
        });
    }

    // Lets checked exceptions pass out of the lambdas unchanged.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original throwable is thrown as is and the
        // method never returns normally.
        throw (E) thrown;
    }
}
