package me.drarebex.leafnote.view.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.SwitchPreference
import app.config.AppLockManager
import app.drarerio.CommonLockPageStrategy
import me.drarebex.leafnote.R
import me.drarebex.uix.pages.lock.LockActivity
import me.drarebex.utils.store.KV
import viewmodel.ConfigViewModel

/**
 * Security settings: the app lock (a PIN kept by [AppLockManager]), unlocking with a fingerprint,
 * and the security question that answers for a forgotten PIN. Changes go through the lock page
 * first, which sets the PIN when none is stored and asks for it otherwise.
 */
class SettingSecurity : BaseSetting<ConfigViewModel>() {

    /** Runs once the lock page returns with the identity confirmed. */
    private var pendingAction: (() -> Unit)? = null

    override fun getXmlResId(): Int = R.xml.xml_setting_security

    override fun onPreferencesCreated(savedInstanceState: Bundle?) {
        findPreferenceByKey(KEY_APP_LOCK)?.setOnPreferenceChangeListener { _, newValue ->
            confirmIdentity {
                AppLockManager.setLockEnabled(newValue as Boolean)
                refresh()
            }
            // The switch follows the stored state in refresh, once the lock page agreed.
            false
        }
        findPreferenceByKey(KEY_BIOMETRIC)?.setOnPreferenceChangeListener { _, newValue ->
            AppLockManager.setBiometricEnabled(newValue as Boolean)
            true
        }
        findPreferenceByKey(KEY_QUESTION)?.setOnPreferenceClickListener {
            val setup = {
                AppLockManager.showSecurityQuestionSetupDialog(getActivityFragmentManager()) { refresh() }
            }
            if (AppLockManager.hasPassword()) confirmIdentity(setup) else setup()
            true
        }
        refresh()
    }

    private fun refresh() {
        val lockEnabled = AppLockManager.isLockEnabled()
        (findPreferenceByKey(KEY_APP_LOCK) as? SwitchPreference)?.isChecked = lockEnabled
        (findPreferenceByKey(KEY_BIOMETRIC) as? SwitchPreference)?.apply {
            isChecked = AppLockManager.isBiometricEnabled()
            isEnabled = lockEnabled
        }
        findPreferenceByKey(KEY_QUESTION)?.summary =
                if (AppLockManager.isSecurityConfigured()) KV.get().getString(AppLockManager.INSTANCE.securityQuestionKey) else null
    }

    @Suppress("DEPRECATION")
    private fun confirmIdentity(action: () -> Unit) {
        pendingAction = action
        val intent = Intent(activity, LockActivity::class.java)
                .putExtra(LockActivity.EXTRA_STRATEGY, CommonLockPageStrategy::class.java.name)
                .putExtra(LockActivity.EXTRA_MODE, LockActivity.LockMode.IDENTITY_REQUIRED.name)
        startActivityForResult(intent, REQUEST_IDENTITY)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_IDENTITY) return
        val action = pendingAction
        pendingAction = null
        if (resultCode == Activity.RESULT_OK) action?.invoke()
    }

    companion object {
        private const val KEY_APP_LOCK = "__app_lock__"
        private const val KEY_BIOMETRIC = "__biometric_unlock__"
        private const val KEY_QUESTION = "__security_question__"
        private const val REQUEST_IDENTITY = 4097
    }
}
