/* Stand-in for the OneDrive SDK's request failure (the SDK is not served), with the drive's error code. */
package onedrive.core;

public class ClientException extends RuntimeException {
    private final ErrorCode code;

    public ClientException(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }

    public boolean isError(ErrorCode expected) {
        return code == expected;
    }
}
