/*
 * Stand-in for the OneDrive SDK's children request (the SDK is not served): the items of a folder of
 * the drive, by name, PAGE_SIZE to a page from the one the request skips to.
 */
package drive;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ItemCollectionRequest {
    static final int PAGE_SIZE = 200;
    private final Drive drive;
    private final String path;
    private final int skip;

    ItemCollectionRequest(Drive drive, String path, int skip) {
        this.drive = drive;
        this.path = path;
        this.skip = skip;
    }

    public ItemCollectionPage get() {
        String[] names = drive.existing(path).list();
        if (names == null) names = new String[0];
        Arrays.sort(names);
        List<DriveItem> items = new ArrayList<>();
        for (int i = skip; i < Math.min(names.length, skip + PAGE_SIZE); i++) {
            items.add(drive.item(Drive.join(path, names[i])));
        }
        ItemCollectionRequestBuilder next = skip + PAGE_SIZE < names.length
                ? new ItemCollectionRequestBuilder(drive, path, skip + PAGE_SIZE) : null;
        return new ItemCollectionPage(items, next);
    }
}
