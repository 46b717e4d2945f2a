/*
 * Runs an account-registration screen: four inputs feed one text watcher that keeps the register
 * and code-request buttons enabled only while the input looks usable, and taps start view-model
 * calls whose results come back through two typed observers. Tapping the counter view sends a code
 * for the typed account, and tapping register re-checks every field before calling
 * registerAccount. On a successful register, the account and password are returned to the caller
 * as the activity result, and the screen closes. The screen is started through launch, which
 * passes a prefilled account that bindViews reads back from the intent.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import app.common2.textOf
import app.dialog2.DialogCustomKt
import app.drarerio.DialogKt
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.extensions.onClick
import app.extensions.tintDrawable2
import app.extensions.toast
import app.ui.KeyboardUtils
import app.tracking.TrackedScreen
import app.viewmodel.UserViewModel
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentSignInBinding
import me.drarebex.leafnote.manager.impl.AccountValidator
import me.drarebex.leafnote.net.model.enums.CodeType
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.vmlib.comn.ContainerActivity

@TrackedScreen(name = "signin")
class SignInFragment : ThemeFragment<UserViewModel, FragmentSignInBinding>() {

    /**
     * One shared watcher is attached to all four inputs, so an edit to any of them recomputes both
     * button states from the current text of every field.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val accountString = binding.accountInput.textOf()
            val codeString = binding.codeInput.textOf()
            val passwordString = binding.passwordInput.textOf()
            val passwordAgainString = binding.passwordAgainInput.textOf()

            // This looser check only gates the button. For example, a valid account, code "123"
            // and two valid passwords keep the button disabled, and typing "1234" enables it.
            // Whether the two passwords match is only checked in validateInput.
            binding.registerButton.isEnabled = (AccountValidator.isValidAccount(accountString)
                    && codeString.length >= 4
                    && AccountValidator.isValidPassword(passwordString)
                    && AccountValidator.isValidPassword(passwordAgainString))

            // The code-request view is enabled by the account alone, independent of the code and
            // password fields.
            binding.counterView.isEnabled = AccountValidator.isEmailOrPhone(accountString)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Views are wired before the observers are registered.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        bindViews()
        observeViewModel()
    }

    private fun bindViews() {
        binding.loginView.onClick { activity?.onBackPressed() }
        binding.counterView.onClick {
            val account = binding.accountInput.textOf()
            if (AccountValidator.isEmailOrPhone(account)) {
                KeyboardUtils.hideKeyboard(binding.root)
                viewModel.sendCode(account, CodeType.REGISTER)
            } else {
                ToastHelper.showToastRes(R.string.stringIdAccountInvalid)
            }
        }
        // The register button starts disabled. The watcher turns it on once the fields pass, and
        // the click path still runs validateInput, because the watcher's checks differ from the
        // ones run on submit.
        binding.registerButton.let {
            it.onClick {
                if (validateInput()) {
                    val account = binding.accountInput.textOf()
                    val code = binding.codeInput.textOf()
                    val password = binding.passwordInput.textOf()
                    viewModel.registerAccount(account, password, code)
                }
            }
            it.isEnabled = false
        }

        // The counter view also starts disabled until the account is recognised as an email or
        // phone.
        binding.counterView.also {
            it.mTips = ResourceUtils.getString(R.string.stringIdCountdownTips)
            it.isEnabled = false
        }

        binding.accountInput.setClearDrawable(DialogCustomKt.getBackgroundDrawable(requireContext()))
        // The listeners are added before the prefilled account is set below, so that setText runs
        // the watcher and recomputes both button states for the passed-in account.
        binding.accountInput.addTextChangedListener(textWatcher)
        binding.codeInput.addTextChangedListener(textWatcher)
        binding.passwordInput.addTextChangedListener(textWatcher)
        binding.passwordAgainInput.addTextChangedListener(textWatcher)

        // The show and hide drawables for both password fields are tinted with the theme's image
        // tint color.
        binding.passwordInput.invisibleDrawable =
            ResourceUtils.getDrawable(R.drawable.drawableInvisible).tintDrawable2(getImageTintColor())
        binding.passwordInput.visibleDrawable =
            ResourceUtils.getDrawable(R.drawable.drawableVisible).tintDrawable2(getImageTintColor())

        binding.passwordAgainInput.invisibleDrawable =
            ResourceUtils.getDrawable(R.drawable.drawableInvisible).tintDrawable2(getImageTintColor())
        binding.passwordAgainInput.visibleDrawable =
            ResourceUtils.getDrawable(R.drawable.drawableVisible).tintDrawable2(getImageTintColor())
        // The account comes from the extra that launch puts on the intent.
        binding.accountInput.setText(
            activity?.intent?.getStringExtra(EXTRA_KEY_ACCOUNT)
        )
    }

    private fun observeViewModel() {
        // Handles results of type Long. On success, it shows a dialog whose message is formatted
        // with the returned data. On error, it calls ᵢ() on the counter view and shows the error
        // message.
        observe(Long::class.java, success = {
            DialogKt.showMessageDialog(ResourceUtils.getString(R.string.stringIdCodeSent).format(it.data))
                .show(parentFragmentManager, "code-send")
        }, error = {
            binding.counterView.ᵢ()
            it.message.toast()
        }, loading = {
            binding.counterView.ⁱ()
        })

        // Handles results of type String, which drive the registration state. While loading, the
        // fields are locked and the button shows its busy text. On success or error, both are
        // restored.
        observe(String::class.java, success = {
            setFieldsEnabled(true)
            binding.registerButton.isLoading = false
            binding.registerButton.text = ResourceUtils.getString(R.string.stringIdRegister)
            ToastHelper.showToastRes(R.string.stringIdRegisterSuccess)
            activity?.setResult(
                Activity.RESULT_OK, Intent()
                    .putExtra(
                        EXTRA_KEY_ACCOUNT,
                        binding.accountInput.textOf()
                    )
                    .putExtra(
                        EXTRA_KEY_PASSWORD,
                        binding.passwordInput.textOf()
                    )
            )
            activity?.onBackPressed()
        }, error = {
            it.message.toast()
            setFieldsEnabled(true)
            binding.registerButton.text = ResourceUtils.getString(R.string.stringIdRegister)
            binding.registerButton.isLoading = false
        }, loading = {
            setFieldsEnabled(false)
            binding.registerButton.text = ResourceUtils.getString(R.string.stringIdRegistering)
            binding.registerButton.isLoading = true
        })
    }

    /**
     * Locks or unlocks every input together with the counter view while a registration request is
     * in flight.
     */
    private fun setFieldsEnabled(b: Boolean) {
        binding.accountInput.isEnabled = b
        binding.codeInput.isEnabled = b
        binding.passwordInput.isEnabled = b
        binding.passwordAgainInput.isEnabled = b
        binding.counterView.isEnabled = b
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast each time. For
     * example, an empty code is reported before any password problem.
     */
    private fun validateInput(): Boolean {
        val account = binding.accountInput.text.toString()
        val code = binding.codeInput.text.toString()
        val password = binding.passwordInput.text.toString()
        val passwordAgain = binding.passwordAgainInput.text.toString()

        if (TextUtils.isEmpty(account)) {
            ToastHelper.showToastRes(R.string.stringIdAccountEmpty)
            return false
        }
        if (!AccountValidator.isEmailOrPhone(account)) {
            ToastHelper.showToastRes(R.string.stringIdAccountInvalid)
            return false
        }

        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToastRes(R.string.stringIdCodeEmpty)
            return false
        }

        if (TextUtils.isEmpty(password)) {
            ToastHelper.showToastRes(R.string.stringIdPasswordEmpty)
            return false
        }

        // A five-character password such as "abc12" stops here with the too-short message.
        if (password.length < 6) {
            ToastHelper.showToastRes(R.string.stringIdPasswordTooShort)
            return false
        }

        if (TextUtils.isEmpty(passwordAgain)) {
            ToastHelper.showToastRes(R.string.stringIdPasswordEmpty)
            return false
        }

        // The repeated password must match exactly.
        if (!TextUtils.equals(password, passwordAgain)) {
            ToastHelper.showToastRes(R.string.stringIdPasswordMismatch)
            return false
        }
        return true
    }

    companion object {
        const val EXTRA_KEY_PASSWORD = "__extra_key_password"
        const val EXTRA_KEY_ACCOUNT = "__extra_key_account"

        /**
         * Starts a container activity that hosts this fragment, passing the current theme style
         * and the account to prefill. The result comes back to the given fragment under
         * requestCode.
         */
        fun launch(fragment: Fragment, requestCode: Int, account: String) {
            val theme = ThemeUtils.getInstance().getTheme()
            ContainerActivity.builder(SignInFragment::class.java)
                .putInt("__extra_key_theme_id", theme.style)
                .putInt(
                    "__extra_key_activity_direction",
                    2
                )
                .putString(EXTRA_KEY_ACCOUNT, account)
                .setMode(1)
                .startForResult(fragment, requestCode)
        }
    }
}
