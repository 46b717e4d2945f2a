/*
 * Sends notifier text as a feedback email: the content becomes the body, the subject comes from a
 * string resource and the recipient is fixed.
 */
package app.feedback;

import android.content.Context;

import app.social.SocialUtils;

import app.extensions.ResourceUtils;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.R;

import notify.TextNotifier;

public final class ContactDeveloperAction implements TextNotifier {

    @Override
    public void show(@NotNull Context context, @NotNull CharSequence content) {
        SocialUtils.INSTANCE.sendEmail(
                context,
                ResourceUtils.getString(R.string.stringIdFeedbackSubject),
                content.toString(),
                "feedback@notes.example");
    }
}
