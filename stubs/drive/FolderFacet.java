/* Stand-in for the OneDrive SDK's folder facet (the SDK is not served): set on items that are folders. */
package drive;

public class FolderFacet {
}
