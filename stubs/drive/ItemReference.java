/*
 * Stand-in for the OneDrive SDK's reference to an item's parent (the SDK is not served): the
 * parent's id and its path as "/drive/root:/folder/...".
 */
package drive;

public class ItemReference {
    public String id;
    public String path;
}
