/*
 * Stand-in for the OneDrive SDK's item request (the SDK is not served): the metadata of an item of
 * the drive folder, its deletion (a folder with all it holds), and a patch that renames it or moves
 * it into the folder whose id the patch's parent reference gives.
 */
package drive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import kotlin.io.FilesKt;

public final class ItemRequest {
    private final Drive drive;
    private final String path;

    ItemRequest(Drive drive, String path) {
        this.drive = drive;
        this.path = path;
    }

    public DriveItem get() {
        return drive.item(path);
    }

    public void delete() {
        FilesKt.deleteRecursively(drive.existing(path));
    }

    public DriveItem patch(DriveItem changes) {
        File from = drive.existing(path);
        String parent = changes.parentReference != null && changes.parentReference.id != null
                ? changes.parentReference.id : Drive.parentOf(path);
        String to = Drive.join(parent, changes.name != null ? changes.name : from.getName());
        File target = new File(drive.root, to);
        target.getParentFile().mkdirs();
        try {
            Files.move(from.toPath(), target.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drive.item(to);
    }
}
