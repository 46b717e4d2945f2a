/* Stand-in for the OneDrive SDK's error codes (the SDK is not served): the one the app tests for. */
package onedrive.core;

public enum ErrorCode {
    ItemNotFound
}
