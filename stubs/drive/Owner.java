/*
 * Stand-in for a OneDrive drive's owner request (the SDK is not served): the owner is the account
 * that owns the drive folder on this machine.
 */
package drive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class Owner {
    private final File root;

    Owner(File root) {
        this.root = root;
    }

    public IdentitySet get() {
        try {
            return new IdentitySet(Files.getOwner(root.toPath()).getName());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static final class IdentitySet {
        public final User user;

        IdentitySet(String name) {
            user = new User(name);
        }
    }

    public static final class User {
        public final Identity identity;

        User(String name) {
            identity = new Identity(name);
        }
    }

    public static final class Identity {
        public final String displayName;

        Identity(String name) {
            displayName = name;
        }
    }
}
