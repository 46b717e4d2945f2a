package user.repo

import app.bean.Result
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.FeedbackType
import me.drarebex.leafnote.net.model.AppRecommendSo
import me.drarebex.leafnote.net.model.AppRecommendVo
import me.drarebex.leafnote.net.model.AppReviewSo
import me.drarebex.leafnote.net.model.AppReviewVo
import me.drarebex.leafnote.net.model.AppTopicSo
import me.drarebex.leafnote.net.model.AppTopicVo
import me.drarebex.leafnote.net.model.FeedbackVo
import me.drarebex.leafnote.net.model.SocialAccount
import me.drarebex.leafnote.net.model.SocialAccountSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import net.ixtemex.AppApi

/**
 * What the app server says about the app: whether this device's user is a member, the topics and
 * the reviews.
 */
class AppRepo private constructor() {

    companion object {
        private val lazyInstance = lazy { AppRepo() }

        @JvmStatic
        fun getInstance(): AppRepo = lazyInstance.value

        @get:JvmName("instanceValue")
        val instance: AppRepo get() = getInstance()
    }

    /** True only when the server's device user holds a membership type other than NORMAL. */
    fun isVip(): Boolean {
        val type = DeviceRepo.getInstance().loadValidUser()?.vipInfo?.type
        return type != null && type != AppGoodsType.NORMAL
    }

    /** The same check, read as a property by the Kotlin callers. */
    @get:JvmName("isVipValue")
    val isVip: Boolean get() = isVip()

    /** Membership features ask for membership. */
    fun isVipRequired(): Boolean = true

    private val api: AppApi get() = NetworkHolder.create(AppApi::class.java)

    private fun <T> request(call: suspend () -> BusinessResponse<T>, onSuccess: (T) -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                try {
                    call()
                } catch (e: Throwable) {
                    BusinessResponse<T>().apply {
                        code = "12"
                        message = e.message.toString()
                    }
                }
            }
            val data = response.data
            if (response.success && data != null) onSuccess(data)
            else onFailed(response.code ?: "", response.message ?: "")
        }
    }

    /** The topics of one group. */
    fun getTopics(group: String, onSuccess: (List<AppTopicVo>) -> Unit, onFailed: (String, String) -> Unit) {
        request({ api.getAppTopics(BusinessRequest.get(AppTopicSo())).await() },
            { list -> onSuccess(list.filter { it.topicGroup == group }) }, onFailed)
    }

    /** The users' reviews (the premium page's quotes). */
    fun getReviews(onSuccess: (List<AppReviewVo>) -> Unit, onFailed: (String, String) -> Unit) {
        request({ api.getAppReviews(BusinessRequest.get(AppReviewSo())).await() }, onSuccess, onFailed)
    }

    /** The developer's social accounts (the about page's social section). */
    fun getDeveloperAccounts(callback: (Result<List<SocialAccount>>) -> Unit) {
        request({ api.getDevAccounts(BusinessRequest.get(SocialAccountSo())).await() },
            { callback(Result.success(it)) }, { code, message -> callback(Result.failed(code, message)) })
    }

    /** The app's own social accounts. */
    fun getAppAccounts(callback: (Result<List<SocialAccount>>) -> Unit) {
        request({ api.getAppAccounts(BusinessRequest.get(SocialAccountSo())).await() },
            { callback(Result.success(it)) }, { code, message -> callback(Result.failed(code, message)) })
    }

    /** The developer's other apps the about page recommends. */
    fun getRecommendApps(callback: (Result<List<AppRecommendVo>>) -> Unit) {
        request({ api.getRecommendedApps(BusinessRequest.get(AppRecommendSo())).await() },
            { callback(Result.success(it)) }, { code, message -> callback(Result.failed(code, message)) })
    }

    /** Sends the user's feedback of [type]; the server answers success without data. */
    fun feedback(type: FeedbackType, content: String, contact: String, onSuccess: () -> Unit, onFailed: (String, String) -> Unit) {
        val vo = FeedbackVo().apply { this.type = type.id; this.content = content; this.contact = contact }
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                try {
                    api.sendFeedback(BusinessRequest.get(vo)).await()
                } catch (e: Throwable) {
                    BusinessResponse<Any>().apply { code = "12"; message = e.message.toString() }
                }
            }
            if (response.success) onSuccess() else onFailed(response.code ?: "", response.message ?: "")
        }
    }
}
