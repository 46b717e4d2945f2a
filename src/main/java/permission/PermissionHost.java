package permission;

/**
 * An activity that hosts the storage-access pickers: the picker results (such as a folder tree
 * granted through the system picker) come back to it.
 */
public interface PermissionHost {
}
