/*
 * String key names for a user record, its id and its token.
 */
package user.repo;

import org.jetbrains.annotations.NotNull;

public final class UserKeys {

    @NotNull
    public static final String userKey = "__user";

    @NotNull
    public static final String userIdKey = "__user_id";

    @NotNull
    public static final String tokenKey = "__token";

}
