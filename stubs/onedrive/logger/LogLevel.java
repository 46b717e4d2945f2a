/* Stand-in for the OneDrive SDK's log levels (the SDK is not served): Debug logs each connect. */
package onedrive.logger;

public enum LogLevel {
    Debug
}
