/*
 * Log text for a failed purchase verification, made from its code and message.
 */
package user.repo

internal class VerifyFailureMessage(
        private val code: String,
        private val message: String
) : () -> String {

    override fun invoke() = "failed to verify google purchase, $code $message"
}
