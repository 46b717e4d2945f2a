/*
 * A screen where the user types a new password twice and submits it with an account and
 * verification code that arrive as fragment arguments. initViews reads those arguments and backs
 * out if either is empty, then sets up the toolbar, the listeners and the result observer. A
 * shared text watcher enables the confirm button only while both fields pass
 * AccountValidator.isValidPassword. Clicking confirm runs validateInput and then viewModel.login.
 * The observer locks the inputs during loading and unlocks them on either outcome; on success it
 * also sets RESULT_OK and goes back.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.common2.textOf
import app.extensions.tintDrawable
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.setOnClick
import app.tracking.TrackedScreen
import app.viewmodel.UserViewModel
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentPasswordBinding
import me.drarebex.leafnote.manager.impl.AccountValidator
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.vmlib.comn.ContainerActivity

@TrackedScreen(name = "password")
class PasswordFragment : ThemeFragment<UserViewModel, FragmentPasswordBinding>() {

    /**
     * Both are assigned in readArguments, which initViews runs before bindListeners, so the click
     * handler never reads them unset.
     */
    private lateinit var code: String
    private lateinit var account: String

    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable?) {}

        // The same watcher is attached to both fields, so every keystroke in either field rechecks
        // both values. It does not compare them; the match check happens only on click in
        // validateInput.
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            val password = binding.passwordEdit.textOf()
            val passwordAgain = binding.passwordAgainEdit.textOf()
            binding.confirmButton.isEnabled =
                AccountValidator.isValidPassword(password) && AccountValidator.isValidPassword(passwordAgain)
        }
    }

    /**
     * The checks run in order and the first failure shows its toast and returns false. For
     * example, "abc12" in the first field fails the length check (5 < 6) whatever the second field
     * holds. The second field gets no length check of its own, but it must equal the first to
     * pass.
     */
    private fun validateInput(): Boolean {
        val password = binding.passwordEdit.text.toString()
        val passwordAgain = binding.passwordAgainEdit.text.toString()

        if (TextUtils.isEmpty(password)) {
            ToastHelper.showToast(R.string.passwordEmpty)
            return false
        }
        if (password.length < 6) {
            ToastHelper.showToast(R.string.passwordTooShort)
            return false
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastHelper.showToast(R.string.passwordEmpty)
            return false
        }
        if (!TextUtils.equals(password, passwordAgain)) {
            ToastHelper.showToast(R.string.passwordNotMatch)
            return false
        }

        return true
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.title = null
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The back arrow is tinted white on a dark theme and black otherwise, so it contrasts with
        // the toolbar.
        val navIcon = ResourceUtils.getDrawable(R.drawable.drawableBackIcon).tintDrawable(
            if (ThemeUtils.getInstance().getTheme().isDarkTheme) Color.WHITE else Color.BLACK
        )
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(navIcon)
    }

    private fun bindListeners() {
        binding.confirmButton.setOnClick {
            if (!validateInput()) return@setOnClick
            val password = binding.passwordEdit.textOf()
            viewModel.login(account, password, code)
        }
        // The button starts disabled because the watcher only fires on text changes, not on the
        // empty initial state.
        binding.confirmButton.isEnabled = false
        binding.passwordEdit.addTextChangedListener(textWatcher)
        binding.passwordAgainEdit.addTextChangedListener(textWatcher)
    }

    private fun setInputsEnabled(isEnabled: Boolean) {
        binding.passwordEdit.isEnabled = isEnabled
        binding.passwordAgainEdit.isEnabled = isEnabled
    }

    private fun readArguments() {
        // A missing argument falls back to "", which the emptiness check below treats the same as
        // an empty value.
        code = arguments?.getString("__code") ?: ""
        account = arguments?.getString("__account") ?: ""

        // Nothing to do without both the verification code and the account
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(account)) {
            activity?.onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like back, but the event is still passed to super.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeResults() {
        // On both success and error the inputs and button are restored. Otherwise a failed login
        // would leave the fields disabled and the spinner running.
        observe(Boolean::class.java, success = {
            setInputsEnabled(true)
            binding.confirmButton.isLoading = false
            ToastHelper.showToast(R.string.passwordSetSuccess)
            activity?.setResult(Activity.RESULT_OK)
            activity?.onBackPressed()
        }, error = {
            setInputsEnabled(true)
            binding.confirmButton.isLoading = false
            ToastHelper.showToast(it.message)
        }, loading = {
            binding.confirmButton.isLoading = true
            setInputsEnabled(false)
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        readArguments()
        setupToolbar()
        bindListeners()
        observeResults()
    }

    companion object {
        fun start(context: Context, code: String, account: String) {
            val theme = ThemeUtils.getInstance().getTheme()
            // These keys must match the ones readArguments reads, or the screen closes
            // immediately.
            ContainerActivity.builder(PasswordFragment::class.java)
                .putString("__code", code)
                .putString("__account", account)
                .putInt("__extra_key_theme_id", theme.style)
                .putInt("__extra_key_activity_direction", 2)
                .setMode(1)
                .start(context)
        }
    }
}
