/*
 * Feedback categories shown in a ChoiceDialog, each with a numeric id and a label resolved from
 * string resources when the enum loads.
 */
package me.drarebex.leafnote.model

import choice.ChoiceDialog
import extensions.getString
import me.drarebex.leafnote.R

enum class FeedbackType(override val id: Int, val text: String) : ChoiceDialog.NameTopProvider {
    BUG(0, getString(R.string.feedback_type_bug)),
    IMPROVEMENT(1, getString(R.string.feedback_type_improvement));

    override fun getName(): CharSequence {
        return text
    }

    companion object {
        /**
         * Linear search over all values; an unknown id gives null rather than an exception.
         */
        fun getTypeById(id: Int): FeedbackType? {
            for (type in values()) {
                if (type.id == id) {
                    return type
                }
            }
            return null
        }
    }
}
