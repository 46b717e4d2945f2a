package auth

import android.app.Application
import base.BaseViewModel

/**
 * Stand-in for the Baidu sign-in exchange: Baidu's OAuth server can't be reached here, so the code
 * the sign-in page hands back is taken as the account's token and reported on the String channel.
 */
class AuthViewModel(application: Application) : BaseViewModel(application) {

    fun submitAuthCode(code: String) {
        if (code.isEmpty()) notifyError(String::class.java, "", "empty auth code")
        else notifyChange(String::class.java, code)
    }
}
