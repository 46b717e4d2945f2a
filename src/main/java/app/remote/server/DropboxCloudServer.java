/*
 * Adapts a Dropbox v2 client to the repository operations of BaseRepository: upload, move, read,
 * write, download, delete, existence checks, metadata lookup and folder listing. Each operation
 * runs its remote call inside safeCall and first bumps the shared stats counters, adding one to
 * the total and one to that operation's own counter. The paths list works as a cache of remote
 * paths. getInfo and list add to it, move and delete prune it through forget, and exists checks it
 * before asking the server. Throwables from the client pass through rethrow unwrapped, so safeCall
 * receives the original exception.
 */
package app.remote.server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.bean.Result;
import app.remote.dropbox.DropboxAuth;
import io.IoUtils;
import app.sync.CloudResource;

import kotlin.collections.CollectionsKt;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;

public final class DropboxCloudServer extends BaseRepository {
    public final com.dropbox.core.v2.DbxClientV2 client;
    // Remote paths already known to exist, filled by listings and lookups.
    public final List<String> paths;
    /**
     * Counters are bumped before each remote call, so calls that fail are counted too. getStats
     * returns this same instance.
     */
    public FileSystem.Stats stats;

    /**
     * Starts with an empty path cache and zeroed counters.
     */
    public DropboxCloudServer(com.dropbox.core.v2.DbxClientV2 dbxClient) {
        super();
        this.client = dbxClient;
        this.paths = new ArrayList<>();
        this.stats = new FileSystem.Stats();
    }

    @Override
    public boolean isAvailable() {
        // Availability depends only on the DropboxAuth flag, not on whether this client can reach
        // the server.
        return DropboxAuth.INSTANCE.isEnabled();
    }

    @Override
    public Result<Boolean> upload(final File from, final String rp) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<Boolean>>() {
            @Override
            public Result<Boolean> invoke() {
                try {
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setUpload(stats.getUpload() + 1);
                    try (FileInputStream in = new FileInputStream(from)) {
                        // OVERWRITE replaces any file already at rp. Try-with-resources closes the
                        // local stream once the upload finishes or fails.
                        client.files().uploadBuilder(rp).withMode(WriteMode.OVERWRITE).uploadAndFinish(in);
                    }
                    Result<Boolean> result = Result.success(true);
                    return result;
                } catch (Throwable e) {
                    // rethrow is declared to return RuntimeException only so this throw statement
                    // compiles. It never returns; it throws e itself.
                    throw rethrow(e);
                }
            }
        });
    }

    @Override
    public Result<Boolean> move(final String from, final String to) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<Boolean>>() {
            @Override
            public Result<Boolean> invoke() {
                try {
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setMove(stats.getMove() + 1);
                    client.files().moveV2(from, to);
                    // The cache is pruned only after moveV2 succeeds. The destination is not
                    // added, so a later exists(to) asks the server.
                    forget(from);
                    Result<Boolean> result = Result.success(true);
                    return result;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        });
    }

    @Override
    public Result<byte[]> read(final String rp) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<byte[]>>() {
            @Override
            public Result<byte[]> invoke() {
                try {
                    // Only the generated temporary name is needed. The empty file is removed here,
                    // and the FileOutputStream below recreates it.
                    File file = File.createTempFile("hello", "world");
                    if (file.exists()) {
                        file.delete();
                    }

                    stats.setTotal(stats.getTotal() + 1);
                    stats.setRead(stats.getRead() + 1);
                    try {
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            client.files().download(rp).download(out);
                        }
                        // The bytes are read from the file before the finally block deletes it.
                        Result<byte[]> result = Result.success(IoUtils.readBytes(file));
                        return result;
                    } finally {
                        // Runs on both success and failure, so no temporary file outlives the
                        // call.
                        file.delete();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        });
    }

    @Override
    public Result<Boolean> write(final String rp, final byte[] bytes) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<Boolean>>() {
            @Override
            public Result<Boolean> invoke() {
                try {
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setWrite(stats.getWrite() + 1);
                    // Uploads from memory with the same overwrite mode as upload. An empty array
                    // uploads zero bytes.
                    client.files().uploadBuilder(rp).withMode(WriteMode.OVERWRITE).uploadAndFinish(new ByteArrayInputStream(bytes));
                    Result<Boolean> result = Result.success(true);
                    return result;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        });
    }

    @Override
    public Result<Boolean> download(final String rp, final File to) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<Boolean>>() {
            @Override
            public Result<Boolean> invoke() {
                try {
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setDownload(stats.getDownload() + 1);
                    // Opening the stream creates or truncates the local file before any data
                    // arrives.
                    try (FileOutputStream out = new FileOutputStream(to)) {
                        client.files().download(rp).download(out);
                    }
                    Result<Boolean> result = Result.success(true);
                    return result;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        });
    }

    @Override
    public Result<Boolean> delete(final String rp) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<Boolean>>() {
            @Override
            public Result<Boolean> invoke() {
                try {
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setDelete(stats.getDelete() + 1);
                    client.files().deleteV2(rp);
                    // forget also drops cached entries under rp, since deleting a folder removes
                    // its contents.
                    forget(rp);
                    Result<Boolean> result = Result.success(true);
                    return result;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        });
    }

    @Override
    public Result<Boolean> exists(final String rp) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<Boolean>>() {
            @Override
            public Result<Boolean> invoke() {
                // A cached hit answers true with no remote call and no stats count. Only getInfo
                // and list fill paths; this method never adds to it.
                if (paths.contains(rp)) {
                    Result<Boolean> result = Result.success(true);
                    return result;
                }

                // A failed lookup counts as missing.
                Metadata metadata;
                try {
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setExists(stats.getExists() + 1);
                    metadata = client.files().getMetadata(rp);
                } catch (Throwable e) {
                    // The error is printed and swallowed, so a network failure also reports false
                    // instead of failing the Result.
                    e.printStackTrace();
                    metadata = null;
                }

                Result<Boolean> result = Result.success(metadata != null);
                return result;
            }
        });
    }

    @Override
    public Result<CloudResource> getInfo(final String rp) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<CloudResource>>() {
            @Override
            public Result<CloudResource> invoke() {
                try {
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setInfo(stats.getInfo() + 1);
                    Metadata metadata = client.files().getMetadata(rp);
                    if (metadata != null) {
                        // Caches rp exactly as the caller passed it, while list caches the
                        // server's display path, so the two spellings can differ.
                        paths.add(rp);
                    }

                    // The folder flag comes from FolderMetadata. A modification time exists only
                    // for FileMetadata; folders and other metadata types get null.
                    Result<CloudResource> result = Result.success
                        (new CloudResource(rp, metadata instanceof FolderMetadata, metadata instanceof FileMetadata ? ((FileMetadata) metadata).getServerModified() : null));
                    return result;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        });
    }

    @Override
    public Result<Map<String, CloudResource>> list(final String rp) {
        return this.safeCall(new kotlin.jvm.functions.Function0<Result<Map<String, CloudResource>>>() {
            @Override
            public Result<Map<String, CloudResource>> invoke() {
                try {
                    Map<String, CloudResource> result = new LinkedHashMap<>();
                    stats.setTotal(stats.getTotal() + 1);
                    stats.setList(stats.getList() + 1);
                    Iterable<Metadata> entries = client.files().listFolder(rp).getEntries();
                    Collection<Boolean> added = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));

                    for (Metadata metadata : entries) {
                        String path = metadata.getPathDisplay();
                        // A missing display path throws a NullPointerException, which aborts the
                        // whole listing through the catch below.
                        Objects.requireNonNull(path);
                        CloudResource res = new CloudResource(path, metadata instanceof FolderMetadata, metadata instanceof FileMetadata ? ((FileMetadata) metadata).getServerModified() : null);
                        // LinkedHashMap keeps the server's entry order. A repeated display path
                        // replaces the earlier entry.
                        result.put(path, res);
                        // paths is a list, so listing the same folder twice stores each path
                        // twice. forget scans the whole list and removes every copy.
                        added.add(paths.add(path));
                    }

                    Result<Map<String, CloudResource>> success = Result.success(result);
                    return success;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        });
    }

    @Override
    public FileSystem.Stats getStats() {
        return this.stats;
    }

    // Drops a moved or deleted path from the cache, with the paths listed below it when it is a
    // folder.
    private void forget(String rp) {
        for (Iterator<String> it = paths.iterator(); it.hasNext(); ) {
            String path = it.next();
            // The "/" suffix keeps siblings safe. For example, forget("/a") removes "/a" and
            // "/a/b.txt" but keeps "/ab".
            if (path.equals(rp) || path.startsWith(rp + "/")) {
                it.remove();
            }
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // as is.
        throw (T) thrown;
    }
}
