/*
 * Shows the login form and drives the login request through the view model. Each text change in
 * the account or password field re-runs the validators and enables the login button only when both
 * pass. A click starts the login only if both fields are non-empty and the device repository has a
 * user id. The observed result then disables the form while loading, and on success opens
 * BindFragment and closes the host activity; on failure it re-enables the form and shows a dialog
 * or a toast. The register link opens SignInFragment, and the account and password it returns are
 * written back into the fields.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.common2.textOf
import app.dialog2.DialogCustomKt
import app.drarerio.DialogKt.showMessageDialog as createMessageDialog
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.extensions.onViewClick
import app.drarerio.NoUnderlineClickableSpan
import app.extensions.tintDrawable
import ai.IntroManager
import app.tracking.TrackedScreen
import app.viewmodel.UserViewModel
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentLoginBinding
import me.drarebex.leafnote.manager.impl.AccountValidator
import me.drarebex.leafnote.net.model.UserVo
import me.drarebex.leafnote.net.model.enums.ResultCode
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.vmlib.comn.ContainerActivity
import user.repo.DeviceRepo

/**
 * 登录Fragment
 */
@TrackedScreen(name = "login")
class LoginFragment : ThemeFragment<UserViewModel, FragmentLoginBinding>() {

    /**
     * Shared by both edit fields, so a change to either one recomputes the login button state; the
     * before and after callbacks do nothing.
     */
    val inputWatcher: TextWatcher = object :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateLoginButton()
        }
        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * Checks the account first, then the password, and returns on the first empty one, so at most
     * one error toast appears per click.
     */
    private fun validateInput(): Boolean {
        val account = binding.accountEdit.text
        val password = binding.passwordEdit.text
        if (TextUtils.isEmpty(account)){
            ToastHelper.showErrorRes(R.string.stringIdAccountEmpty)
            return false
        }
        if (TextUtils.isEmpty(password)){
            ToastHelper.showErrorRes(R.string.stringIdPasswordEmpty)
            return false
        }
        return true
    }

    /**
     * The cast throws if the host activity is not an AppCompatActivity; the back arrow is tinted
     * white in a dark theme and black otherwise.
     */
    private fun setupToolbar() {
        (activity as AppCompatActivity).let {
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.setTitle(null)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.setHomeAsUpIndicator(ResourceUtils.getDrawable(R.drawable.drawableBack).tintDrawable(
                if (ThemeUtils.getInstance().theme.isDarkTheme) Color.WHITE else Color.BLACK
            ))
        }
    }

    private fun setupViews() {
        binding.registerText.onViewClick {
            SignInFragment.launch(this, REQUEST_CODE_ACCOUNT, binding.accountEdit.textOf())
        }
        binding.forgetText.onViewClick {
            CodeFragment.launch(requireContext())
        }
        // If the device repository has no user id, the click does nothing and shows no message,
        // even when both fields are filled.
        binding.loginButton.onViewClick {
            val userId = DeviceRepo.forDevice().userId
            if (validateInput() && userId != null) {
                viewModel.loginWithId(
                    userId,
                    binding.accountEdit.textOf(),
                    binding.passwordEdit.textOf()
                )
            }
        }
        // The button starts disabled and stays so until a text change makes updateLoginButton find
        // both fields valid.
        binding.loginButton.isEnabled = false
        binding.accountEdit.addTextChangedListener(inputWatcher)
        binding.accountEdit.setClearDrawable(DialogCustomKt.getBackgroundDrawable(requireContext()))
        binding.passwordEdit.addTextChangedListener(inputWatcher)

        // 协议区域
        val linkText = ResourceUtils.getString(R.string.stringIdAgreementName)
        val helpContent = ResourceUtils.getString(R.string.stringIdAgreementText, linkText)
        val spannable = SpannableStringBuilder(helpContent)
        // Takes the first match of the link name inside the formatted agreement text; for example,
        // with text "Read Terms" and link "Terms" the index is 5 and both spans cover 5 to 10. If
        // there is no match, both spans are skipped and the text shows with no link.
        val linkStartIndex = helpContent.indexOf(linkText)
        if (linkStartIndex != -1) {
            spannable.setSpan(ForegroundColorSpan(getAccentColor2()),
                linkStartIndex, linkStartIndex + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    IntroManager.openStylePage(widget.context)
                }
            }, linkStartIndex, linkStartIndex + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.helpText.setText(spannable)
        // Without this movement method the clickable span would not receive taps.
        binding.helpText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun observeLoginResult() {
        observeResult(
            UserVo::class.java,
            onSuccess = {
                setFormEnabled(true)
                binding.loginButton.isLoading = false
                ToastHelper.showToastRes(R.string.stringIdLoginSuccess)
                BindFragment.start(requireContext())
                activity?.finish()
            },
            onFailed = {
                setFormEnabled(true)
                binding.loginButton.isLoading = false
                binding.loginButton.text = ResourceUtils.getString(R.string.stringIdLogin)
                if (TextUtils.equals(it.code, ResultCode.USER_BOUND_ALREADY.code.toString())) {
                    val msg =
                        String.format(ResourceUtils.getString(R.string.stringIdAccountBoundAlready), binding.accountEdit.textOf())
                    createMessageDialog(msg).show(parentFragmentManager, "already-bind-dialog")
                } else {
                    ToastHelper.showError(it.message)
                }
            },
            onLoad = {
                setFormEnabled(false)
                binding.loginButton.isLoading = true
                binding.loginButton.text = ResourceUtils.getString(R.string.stringIdLoggingIn)
            }
        )
    }

    /**
     * Needed so that the toolbar home item reaches onOptionsItemSelected.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the sign-in request with RESULT_OK is handled; the non-null assertions throw if the
        // intent or either extra is missing. setText fires the shared watcher, so the button state
        // is refreshed as well.
        if (requestCode == REQUEST_CODE_ACCOUNT && resultCode == Activity.RESULT_OK) {
            val account = data!!.getStringExtra("__extra_key_account")!!
            val password = data.getStringExtra("__extra_key_password")!!
            binding.accountEdit.setText(account)
            binding.passwordEdit.setText(password)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts as a back press, but the result still comes from the superclass.
        if (item.itemId == android.R.id.home) activity?.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Setup runs in this order so the toolbar and views are in place before result callbacks start
     * touching them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar()
        setupViews()
        observeLoginResult()
    }

    /**
     * Uses AccountValidator rules, which can be stricter than the emptiness check in
     * validateInput.
     */
    fun updateLoginButton() {
        binding.loginButton.isEnabled =
            AccountValidator.isValidAccount(binding.accountEdit.textOf()) &&
                    AccountValidator.isValidPassword(binding.passwordEdit.textOf())
    }

    /**
     * The login button is left out here because the result callbacks set its loading state and
     * text themselves.
     */
    fun setFormEnabled(enabled: Boolean) {
        binding.accountEdit.isEnabled = enabled
        binding.passwordEdit.isEnabled = enabled
        binding.forgetText.isEnabled = enabled
        binding.registerText.isEnabled = enabled
    }

    companion object {
        const val REQUEST_CODE_ACCOUNT = 1

        /**
         * Passes the current theme style to ContainerActivity so the hosted fragment opens with
         * that theme.
         */
        fun launch(context: Context) {
            val style = ThemeUtils.getInstance().theme
            ContainerActivity.builder(LoginFragment::class.java)
                .putInt("__extra_key_theme_id", style.style)
                .putInt("__extra_key_activity_direction", 5)
                .setMode(4)
                .start(context)
        }
    }
}
