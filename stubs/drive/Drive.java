/*
 * Stand-in for a OneDrive drive (the SDK is not served): a folder of this machine. Items are
 * addressed by their path under the folder, which is also their id; reads, writes, lists, moves and
 * deletes act on its files.
 */
package drive;

import java.io.File;
import java.util.Calendar;

import onedrive.core.ClientException;
import onedrive.core.ErrorCode;

public final class Drive {
    final File root;

    public Drive(File root) {
        this.root = root;
    }

    public ItemRequestBuilder getRoot() {
        return new ItemRequestBuilder(this, "");
    }

    public Owner getOwner() {
        return new Owner(root);
    }

    /** The file at a path under the folder; missing items fail with ItemNotFound. */
    File existing(String path) {
        File file = path.isEmpty() ? root : new File(root, path);
        if (!file.exists()) throw new ClientException("item not found: /" + path, ErrorCode.ItemNotFound);
        return file;
    }

    DriveItem item(String path) {
        File file = existing(path);
        DriveItem item = new DriveItem();
        item.id = path;
        item.name = path.isEmpty() ? "root" : file.getName();
        if (!path.isEmpty()) {
            item.parentReference = new ItemReference();
            item.parentReference.id = parentOf(path);
            item.parentReference.path = "/drive/root:" + (item.parentReference.id.isEmpty() ? "" : "/" + item.parentReference.id);
        }
        if (file.isDirectory()) item.folder = new FolderFacet();
        else item.file = new FileFacet();
        item.lastModifiedDateTime = Calendar.getInstance();
        item.lastModifiedDateTime.setTimeInMillis(file.lastModified());
        return item;
    }

    static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /** Joins a parent path and a relative path into an item path without leading or trailing slashes. */
    static String join(String parent, String child) {
        String path = parent.isEmpty() ? child : parent + "/" + child;
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }
}
