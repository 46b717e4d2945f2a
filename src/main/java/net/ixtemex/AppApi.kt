/*
 * Declares Retrofit endpoints for app-level data: configuration, feedback, topics, reviews,
 * recommended apps and social accounts. Each method POSTs its BusinessRequest argument as the body
 * and returns a Deferred BusinessResponse for a coroutine to await. The interface holds no state
 * and imposes no call order. Every path begins with a slash, so Retrofit resolves it against the
 * host of the base URL and drops any path the base URL carries.
 */
package net.ixtemex

import kotlinx.coroutines.Deferred

import me.drarebex.leafnote.net.model.AppConfigItemVo
import me.drarebex.leafnote.net.model.AppConfigSo
import me.drarebex.leafnote.net.model.AppConfigVo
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

import retrofit2.http.Body
import retrofit2.http.POST

interface AppApi {
    @POST("/rest/app/config")
    fun getAppConfig(@Body request: BusinessRequest<AppConfigSo>): Deferred<BusinessResponse<AppConfigVo>>

    @POST("/rest/app/feedback")
    fun sendFeedback(@Body request: BusinessRequest<FeedbackVo>): Deferred<BusinessResponse<Any>>

    /**
     * Sends the same AppConfigSo as getAppConfig, but it hits the V2 path and yields a list of
     * AppConfigItemVo instead of a single AppConfigVo.
     */
    @POST("/rest/app/configV2")
    fun getAppConfigItems(@Body request: BusinessRequest<AppConfigSo>): Deferred<BusinessResponse<List<AppConfigItemVo>>>

    @POST("/rest/app/topicsV2")
    fun getAppTopics(@Body request: BusinessRequest<AppTopicSo>): Deferred<BusinessResponse<List<AppTopicVo>>>

    @POST("/rest/app/reviewsV2")
    fun getAppReviews(@Body request: BusinessRequest<AppReviewSo>): Deferred<BusinessResponse<List<AppReviewVo>>>

    @POST("/rest/app/recommend_apps")
    fun getRecommendedApps(@Body request: BusinessRequest<AppRecommendSo>): Deferred<BusinessResponse<List<AppRecommendVo>>>

    @POST("/rest/app/dev_accounts")
    fun getDevAccounts(@Body request: BusinessRequest<SocialAccountSo>): Deferred<BusinessResponse<List<SocialAccount>>>

    @POST("/rest/app/app_accounts")
    fun getAppAccounts(@Body request: BusinessRequest<SocialAccountSo>): Deferred<BusinessResponse<List<SocialAccount>>>
}
