/* Stand-in for the OneDrive SDK's item metadata (the SDK is not served): a file or folder of the drive. */
package drive;

import java.util.Calendar;

public class DriveItem {
    public String id;
    public String name;
    public ItemReference parentReference;
    public FolderFacet folder;
    public FileFacet file;
    public Calendar lastModifiedDateTime;
}
