/* Stand-in for the OneDrive SDK's file facet (the SDK is not served): set on items that are files. */
package drive;

public class FileFacet {
}
