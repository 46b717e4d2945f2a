/* Stand-in for the OneDrive SDK's children request builder (the SDK is not served): a page of a folder's items. */
package drive;

public final class ItemCollectionRequestBuilder {
    private final Drive drive;
    private final String path;
    private final int skip;

    ItemCollectionRequestBuilder(Drive drive, String path, int skip) {
        this.drive = drive;
        this.path = path;
        this.skip = skip;
    }

    public ItemCollectionRequest buildRequest() {
        return new ItemCollectionRequest(drive, path, skip);
    }
}
