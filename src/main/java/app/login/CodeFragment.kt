/*
 * Lets the user request a verification code for an account and confirm it before going on to
 * change the password. The code button calls the view model's sendCode and the next button calls
 * verifyCode, both with CodeType.CHANGE_PASSWORD. observeViewModel subscribes to results by type,
 * Long and Boolean. A text watcher shared by both inputs keeps the next button enabled only while
 * the inputs look valid. A successful check opens PasswordFragment and finishes the host activity.
 */
package app.login

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.UserViewModel
import app.common2.textOf
import app.dialogs.showWarnDialog
import app.dialog2.DialogCustomKt
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.extensions.onClick
import app.tracking.TrackedScreen
import app.ui.KeyboardUtils
import extensions.tintDrawable
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentCodeBinding
import me.drarebex.leafnote.manager.impl.AccountValidator
import me.drarebex.leafnote.net.model.enums.CodeType
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.data.RegexUtils
import me.drarebex.vmlib.comn.ContainerActivity

@TrackedScreen(name = "code")
class CodeFragment : ThemeFragment<UserViewModel, FragmentCodeBinding>() {

    companion object {
        /**
         * Starts a ContainerActivity hosting this fragment and passes the current theme's style id
         * so the new screen uses the same theme.
         */
        fun launch(context: Context) {
            val theme = ThemeUtils.getInstance().getTheme()
            ContainerActivity.builder(CodeFragment::class.java)
                .putInt("__extra_key_theme_id", theme.style)
                .putInt("__extra_key_activity_direction", 2)
                .setMode(1)
                .start(context)
        }
    }

    /**
     * Attached to both inputs, so any edit re-checks both fields. The next button is enabled only
     * when AccountValidator.isValidAccount accepts the account and the code has at least 4
     * characters: "123" keeps it off and "1234" turns it on.
     */
    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val account = binding.accountInput.textOf()
            val code = binding.codeInput.textOf()
            val enabled = AccountValidator.isValidAccount(account) && code.length >= 4
            binding.nextButton.isEnabled = enabled
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupToolbar()
        setupButtons()
        observeViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, the toolbar's home arrow would not be delivered to onOptionsItemSelected.
        this.setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home triggers a back press, yet the method still returns super's result rather than
            // true.
            android.R.id.home -> { activity?.onBackPressed() }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requires the host to be an AppCompatActivity. The title is cleared, and the back arrow is
     * tinted white for a dark theme and black otherwise.
     */
    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setTitle(null)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(
            tintDrawable(ResourceUtils.getDrawable(R.drawable.drawableBack),
            if (ThemeUtils.getInstance().getTheme().isDarkTheme) Color.WHITE else Color.BLACK
        ))
    }

    private fun setupButtons() {
        // counter view
        binding.counterView.onClick {
            val account = binding.accountInput.textOf()
            // Uses the RegexUtils email and mobile rules; an account that fails both only gets an
            // error toast and no request is sent.
            if (RegexUtils.isEmail(account) || RegexUtils.isMobile(account)) {
                KeyboardUtils.hideKeyboard(binding.root)
                viewModel.sendCode(account, CodeType.CHANGE_PASSWORD)
            } else {
                ToastHelper.showErrorToast(R.string.stringIdInvalidAccount)
            }
        }
        // next button
        binding.nextButton.onClick {
            // The watcher already gates the button; isInputValid repeats the account and code
            // checks and shows a toast for the first failure.
            if (isInputValid()) {
                val account = binding.accountInput.text.toString()
                val code = binding.codeInput.text.toString()
                viewModel.verifyCode(account, code, CodeType.CHANGE_PASSWORD)
            }
        }
        // Starts disabled until the watcher sees valid input.
        binding.nextButton.isEnabled = false
        binding.counterView.mTips = ResourceUtils.getString(R.string.stringIdCounterTips)
        // setup inputs
        binding.accountInput.addTextChangedListener(inputWatcher)
        binding.codeInput.addTextChangedListener(inputWatcher)
        binding.accountInput.setClearDrawable(DialogCustomKt.getBackgroundDrawable(requireContext()))
    }

    private fun observeViewModel() {
        observe(
            Long::class.java,
            {
                // The Long result is treated as minutes: data of 5 shows the code-sent dialog with
                // 5, while null data shows nothing.
                it.data?.let { t -> startCountdown(t.toInt()) }
            },
            {
                binding.counterView.ᵢ()
                ToastHelper.showToast(it.message)
            },
            {
                binding.counterView.ⁱ()
            }
        )
        observe(
            Boolean::class.java,
            {
                setInputsEnabled(true)
                binding.nextButton.isLoading = false
                // The inputs were disabled during verification, so these are the same values that
                // were sent. They are handed to PasswordFragment before this activity finishes.
                val account = binding.accountInput.textOf()
                val code = binding.codeInput.textOf()
                PasswordFragment.start(requireContext(), code, account)
                activity?.finish()
            },
            {
                setInputsEnabled(true)
                binding.nextButton.isLoading = false
                ToastHelper.showToast(it.message)
            },
            {
                // The argument-less callback locks the inputs and the code button and puts the
                // next button into its loading state.
                setInputsEnabled(false)
                binding.nextButton.isLoading = true
            }
        )
    }

    /**
     * Checks run in order: empty account, then not an email or phone, then empty code. Only the
     * first failing check's toast appears, and code length is left to the watcher.
     */
    private fun isInputValid(): Boolean {
        val account = binding.accountInput.textOf()
        val code = binding.codeInput.textOf()
        return if (TextUtils.isEmpty(account)) {
            ToastHelper.showErrorToast(R.string.stringIdAccountEmpty)
            false
        } else if (!AccountValidator.isEmailOrPhone(account)) {
            ToastHelper.showErrorToast(R.string.stringIdInvalidAccount)
            false
        } else if (TextUtils.isEmpty(code)) {
            ToastHelper.showErrorToast(R.string.stringIdCodeEmpty)
            false
        } else true
    }

    /**
     * Leaves the next button out; its state is driven by isLoading and the watcher.
     */
    private fun setInputsEnabled(enabled: Boolean) {
        binding.accountInput.isEnabled = enabled
        binding.codeInput.isEnabled = enabled
        binding.counterView.isEnabled = enabled
    }

    private fun startCountdown(minutes: Int) {
        val title = ResourceUtils.getString(R.string.stringIdCodeSentTitle)
        // The format's placeholder receives minutes, for example 10, and the dialog is shown on
        // parentFragmentManager with the tag "code-send".
        val tips = String.format(ResourceUtils.getString(R.string.stringIdCodeSentFormat), minutes)
        showWarnDialog(title, tips).show(parentFragmentManager, "code-send")
    }
}
