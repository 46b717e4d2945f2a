package feedback.page

import android.app.Activity
import android.content.Intent
import choice.ChoiceDialog

/**
 * What the feedback page asks of the app: its theme, the contact dialog and sending a feedback.
 * The page hands over an [Interaction] through which the handler reads and fills the page.
 */
interface FeedbackHandler {

    fun isDarkTheme(): Boolean

    fun setInteraction(interaction: Interaction)

    fun showFeedbackDialog(activity: Activity)

    /** Sends a feedback of [type]; the result's text is shown on success. */
    suspend fun submit(type: ChoiceDialog.NameTopProvider, content: String, contact: String): Result<CharSequence>

    interface Interaction {
        /** The chosen type, the contact and the text typed so far, or null before anything is chosen. */
        fun getSelection(): Triple<ChoiceDialog.NameTopProvider?, String?, String?>?

        fun setFeedbackTypes(types: List<ChoiceDialog.NameTopProvider>)

        /** Offers the ways to reach the developer; each opens another app. */
        fun showIntent(intents: List<Intent>)
    }
}
