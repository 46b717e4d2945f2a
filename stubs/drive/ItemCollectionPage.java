/* Stand-in for the OneDrive SDK's page of items (the SDK is not served): its items and the request of the next page, if any. */
package drive;

import java.util.List;

public final class ItemCollectionPage {
    private final List<DriveItem> items;
    private final ItemCollectionRequestBuilder nextPage;

    ItemCollectionPage(List<DriveItem> items, ItemCollectionRequestBuilder nextPage) {
        this.items = items;
        this.nextPage = nextPage;
    }

    public List<DriveItem> getCurrentPage() {
        return items;
    }

    public ItemCollectionRequestBuilder getNextPage() {
        return nextPage;
    }
}
