package app.webdav.model;

import java.util.Date;

/**
 * One entry of a WebDAV listing (a PROPFIND response): its decoded path on the server, whether it
 * is a collection, and its last modification time.
 */
public final class DavResource {
    private final String path;
    private final boolean directory;
    private final Date modified;

    public DavResource(String path, boolean directory, Date modified) {
        this.path = path;
        this.directory = directory;
        this.modified = modified;
    }

    public String getPath() {
        return path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public Date getModified() {
        return modified;
    }
}
