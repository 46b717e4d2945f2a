package app.net2

import app.channel.check.ChannelChecker
import app.extensions.ResourceUtils
import app.bean.Result
import kotlinx.coroutines.Deferred
import logging.LogUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.net.model.base.AnyBusinessResponse
import me.drarebex.leafnote.net.model.base.BusinessResponse
import me.drarebex.utils.device.NetworkUtils
import me.drarebex.utils.store.KV
import retrofit2.Call
import user.repo.AppRepo

object Net {

    /**
     * Wraps an already created Deferred: when NetworkUtils.`ˈ`() is false it is never awaited and
     * a response with code "-1" is returned; any Throwable from await becomes code "12", so
     * callers get a response object instead of an exception.
     */
    suspend fun <T> connect(call: Deferred<BusinessResponse<T>>) : BusinessResponse<T> {
        if (!NetworkUtils.`ˈ`()) {
            return BusinessResponse<T>().apply {
                code = "-1"
                message = "Please check your network"
            }
        }

        return try {
            call.await()
        } catch (throwable: Throwable) {
            BusinessResponse<T>().apply {
                code = "12"
                // A null exception message becomes the text "null" here, because toString on a
                // nullable value yields that string.
                message = throwable.message.toString()
            }
        }
    }

    /**
     * Same flow as connect, for the two-parameter response type, with the same "-1" and "12"
     * codes.
     */
    suspend fun <T, B> connectAny(call: Deferred<AnyBusinessResponse<T, B>>) : AnyBusinessResponse<T, B> {
        if (!NetworkUtils.`ˈ`()) {
            return AnyBusinessResponse<T, B>().apply {
                code = "-1"
                message = "Please check your network"
            }
        }

        return try {
            call.await()
        } catch (throwable: Throwable) {
            AnyBusinessResponse<T, B>().apply {
                code = "12"
                message = throwable.message.toString()
            }
        }
    }

    /**
     * Puts the raw awaited value in Result.success, so the "-1" and "12" codes travel as Result
     * failures instead of response fields.
     */
    suspend fun <T> connectResources(call: Deferred<T>) : Result<T> {
        if (!NetworkUtils.`ˈ`()) {
            return Result.failed("-1", "Please check your network")
        }

        return try {
            Result.success(call.await())
        } catch (throwable: Throwable) {
            Result.failed("12", throwable.message.toString())
        }
    }

    /**
     * Blocks the calling thread on call.execute(), so it must not run where blocking is forbidden.
     */
    fun <T> connectSync(call: Call<T>) : Result<T> {
        if (!NetworkUtils.`ˈ`()) {
            return Result.failed("-1", "Please check your network")
        }

        return try {
            val response = call.execute()
            // A successful status with a null body still counts as failure, which makes the !!
            // below safe.
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                LogUtils.log(response)
                // Code "1" marks an HTTP-level failure, for example a "Not Found" status message
                // gives "Not Found failed".
                Result.failed("1", response.message() + " failed")
            }
        } catch (throwable: Throwable) {
            Result.failed("12", throwable.message.toString())
        }
    }

    /**
     * Every URL builder below appends a path with no leading slash, so a stored host must end with
     * "/".
     */
    fun getHost(): String = KV.get().getString("__host__", "https://site.example/")
    fun getBillingHost(): String = KV.get().getString("__host_billing__", "https://billing.site.example/")

    fun homeUrl() = getHost() + "note_home?lang=" + ResourceUtils.getString(R.string.stringIdLang)
    fun privacyUrl() = getHost() + "privacy?lang=" + ResourceUtils.getString(R.string.stringIdLang)
    fun markdownUrl() = getHost() + "app/md?app=noteios&a=sync&l=" + ResourceUtils.getString(R.string.stringIdLang) + "&d=" + ThemeUtils.getInstance().theme.isDarkTheme

    @JvmOverloads
    fun buildHelpUrl(hp: Boolean = !AppRepo.getInstance().isVip, hd: Boolean = ChannelChecker.INSTANCE.isHuawei() || ChannelChecker.INSTANCE.isYingyongbao()) =
            getHost() + "app/help?app=note&v=2&lang=" + ResourceUtils.getString(R.string.stringIdLang) + "&hp=${hp}&hd=${hd}"

    /**
     * Each anchor is added after the query string, using the default hp and hd values.
     */
    fun aiUrl() = buildHelpUrl() + "#ai"
    fun diffUrl() = buildHelpUrl() + "#diff"
    fun payUrl() = buildHelpUrl() + "#pay"
    fun exportUrl() = buildHelpUrl() + "#export"
    fun platformUrl() = buildHelpUrl() + "#platform"
    fun syncConfigUrl() = buildHelpUrl() + "#sync_config"
    fun encryptionUrl() = buildHelpUrl() + "#encryption"
}
