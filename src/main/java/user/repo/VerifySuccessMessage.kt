/*
 * Fixed log text for a successful purchase verification.
 */
package user.repo

internal object VerifySuccessMessage : () -> String {

    override fun invoke() = "succeed to verify google purchase"
}
