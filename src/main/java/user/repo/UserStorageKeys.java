/*
 * Padded key names for the cached copies of the user, the user id and the token.
 */
package user.repo;

import org.jetbrains.annotations.NotNull;

public final class UserStorageKeys {

    @NotNull
    public static final String cacheUserKey = "______user_______";

    @NotNull
    public static final String cacheUserIdKey = "______user_id_______";

    @NotNull
    public static final String cacheTokenKey = "______user_token_______";

}
