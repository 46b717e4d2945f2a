/*
 * A function object that builds a new UserRepo on every call.
 */
package user.repo

object UserRepoFactory : (()->UserRepo) {

    override fun invoke(): UserRepo {
        return UserRepo()
    }

}
