/*
 * Connects a feedback page to the app's theme, contact options and feedback backend. The page must
 * register its interaction through setInteraction first; until then showFeedbackDialog only sets
 * the status bar and does nothing else. showFeedbackDialog reads the page's current selection,
 * builds a title and a body with device info, and hands back the feedback types and contact items.
 * submit sends one feedback record over the network and reports the outcome as a Result.
 */
package app.feedback

import android.app.Activity
import app.social.SocialUtils
import app.extensions.ResourceUtils
import app.net2.Net
import app.net2.NetworkHolder
import utils.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.FeedbackType
import me.drarebex.leafnote.net.model.FeedbackVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.store.KV
import net.ixtemex.AppApi
import user.repo.UserRepo
import feedback.FeedbackException
import feedback.page.FeedbackHandler
import choice.ChoiceDialog.NameTopProvider

class FeedbackBusinessHandler : FeedbackHandler {

    private var interaction: FeedbackHandler.Interaction? = null

    /**
     * Read once at construction; both isDarkTheme and the status bar colour follow this value, and
     * callers may replace it.
     */
    var themeStyle: ThemeStyle = ThemeUtils.getInstance().getTheme()

    override fun isDarkTheme(): Boolean {
        return themeStyle.isDarkTheme
    }

    override fun setInteraction(interaction: FeedbackHandler.Interaction) {
        this.interaction = interaction
    }

    override fun showFeedbackDialog(activity: Activity) {
        // Dark status bar content is requested only when the theme is light.
        ScreenUtils.setStatusBarDark(activity, !themeStyle.isDarkTheme)

        val selection = interaction?.getSelection()
        val deviceInfo = SocialUtils.getDeviceInfoText()
        // With no selection, or a null first element, an empty name is formatted into the title.
        val title = String.format(ResourceUtils.getString(R.string.md), selection?.first?.getName() ?: "")
        // For example, third "crash" gives "crash", a blank line, then the device info.
        val body = (selection?.third ?: "") + "\n\n" + deviceInfo
        interaction?.setFeedbackTypes(FeedbackType.values().toList())
        interaction?.showIntent(SocialUtils.getContactItems(activity, title, body))
    }

    override suspend fun submit(type: NameTopProvider, content: String, contact: String): Result<CharSequence> {
        // An unknown id yields null, which is then sent as the type.
        val feedbackType = FeedbackType.getTypeById(type.id)

        // -1 means no user id is stored locally
        val userById = KV.get().getLong("______user_id_______")
        // A missing id is sent as 0.
        val userId = if (userById == -1L) 0L else userById
        val userAccount = UserRepo.getInstance().readCachedUser()?.account

        // The request runs on the IO dispatcher, and the caller resumes in its own context.
        return withContext(Dispatchers.IO) {
            val resource = Net.connect(
                NetworkHolder.get(AppApi::class.java).sendFeedback(
                    BusinessRequest.get(
                        FeedbackVo().apply {
                            this.type = feedbackType?.id
                            this.content = content
                            this.contact = contact
                            this.userId = userId
                            this.userAccount = userAccount
                        }
                    )
                )
            )

            // On success an empty text is returned and the response body is not read. On failure
            // the result carries error code 0 and a localized message.
            if (resource.success) {
                Result.success("")
            } else {
                Result.failure<CharSequence>(FeedbackException(
                    0,
                    ResourceUtils.getString(R.string.string_feedback_error)
                ))
            }
        }
    }
}
