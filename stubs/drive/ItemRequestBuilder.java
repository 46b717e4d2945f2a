/*
 * Stand-in for the OneDrive SDK's item request builder (the SDK is not served): an item of the
 * drive folder by its path, with the requests on its metadata, its content and its children.
 */
package drive;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class ItemRequestBuilder {
    private final Drive drive;
    private final String path;

    ItemRequestBuilder(Drive drive, String path) {
        this.drive = drive;
        this.path = path;
    }

    public ItemRequestBuilder getItemWithPath(String relative) {
        return new ItemRequestBuilder(drive, Drive.join(path, relative));
    }

    public ItemRequest buildRequest() {
        return new ItemRequest(drive, path);
    }

    public ContentRequestBuilder getContent() {
        return new ContentRequestBuilder();
    }

    public ItemCollectionRequestBuilder getChildren() {
        return new ItemCollectionRequestBuilder(drive, path, 0);
    }

    public final class ContentRequestBuilder {
        public ContentRequest buildRequest() {
            return new ContentRequest();
        }
    }

    /** The item's bytes: read, or written in place (the folders above are made as needed). */
    public final class ContentRequest {
        public InputStream get() {
            try {
                return new ByteArrayInputStream(Files.readAllBytes(drive.existing(path).toPath()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public DriveItem put(byte[] bytes) {
            File file = new File(drive.root, path);
            file.getParentFile().mkdirs();
            try {
                Files.write(file.toPath(), bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return drive.item(path);
        }
    }
}
