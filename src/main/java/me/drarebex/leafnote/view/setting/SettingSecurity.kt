package me.drarebex.leafnote.view.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.SwitchPreference
import ai.ShieldKt
import app.blur.dismissDialog
import app.config.AppLockManager
import app.dialog2.EncryptKeyEditorContent
import app.drarerio.CommonLockPageStrategy
import app.drarerio.createDialog
import app.drarerio.setDefaultButtons
import app.drarerio.setKeyEditor
import app.lorvara.LorvaRaManager
import app.net2.Net
import me.drarebex.leafnote.R
import me.drarebex.leafnote.async.ChangeKeyService
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.uix.pages.lock.LockActivity
import me.drarebex.utils.store.KV
import viewmodel.ConfigViewModel

/**
 * Security settings: the app lock (a PIN kept by [AppLockManager]), unlocking with a fingerprint,
 * and the security question that answers for a forgotten PIN. Changes go through the lock page
 * first, which sets the PIN when none is stored and asks for it otherwise. Then the encrypted notes
 * ([LorvaRaManager]): new notes encrypted, their key and its mnemonic, hidden previews, unlocking
 * before one opens, the key's copy in each note, the key's recovery info and the help page.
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
        findPreferenceByKey(KEY_ENCRYPT)?.setOnPreferenceChangeListener { _, newValue ->
            // Notes are encrypted with the stored key: without one, it is set first.
            if (newValue == true && !LorvaRaManager.hasEncryptKey()) editKey { LorvaRaManager.setEncryptEnabled(true) }
            else LorvaRaManager.setEncryptEnabled(newValue as Boolean)
            refresh()
            false
        }
        findPreferenceByKey(KEY_ENCRYPT_KEY)?.setOnPreferenceClickListener {
            editKey {}
            true
        }
        listOf(KEY_HIDE_PREVIEW, KEY_AUTHENTICATION, KEY_WRITE_KEY).forEach { key ->
            findPreferenceByKey(key)?.setOnPreferenceChangeListener { _, newValue ->
                KV.get().put(key, newValue as Boolean)
                true
            }
        }
        findPreferenceByKey(KEY_EXPORT_KEY)?.setOnPreferenceClickListener {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, LorvaRaManager.buildRecoveryJson()), it.title))
            LorvaRaManager.setHasEncryptKeyExported(true)
            true
        }
        findPreferenceByKey(KEY_ENCRYPT_HELP)?.setOnPreferenceClickListener {
            FragmentContainer.start(activity, Net.encryptionUrl(), it.title.toString())
            true
        }
        refresh()
    }

    /**
     * The key-and-mnemonic dialog: a first key is stored; a new one takes the old one's place and
     * ChangeKeyService re-encrypts the notes with it. A key that is no valid key shakes the dialog.
     */
    private fun editKey(onSaved: () -> Unit) {
        val current = LorvaRaManager.getEncryptKey()
        createDialog {
            setTitle(getString(R.string.stringIdEncryptKey))
            setKeyEditor(keyHint = getString(R.string.stringIdEncryptKeyHint), mnemonicContent = LorvaRaManager.getMnemonic(),
                    mnemonicHint = getString(R.string.stringIdEncryptMnemonicHint), mnemonicDesc = getString(R.string.stringIdEncryptMnemonicDesc))
            setDefaultButtons(onPositive = { dialog, _, content ->
                val editor = content as EncryptKeyEditorContent
                val key = editor.keyInput.toString()
                if (!LorvaRaManager.isValidEncryptKey(key)) {
                    dialog?.shake()
                } else {
                    LorvaRaManager.saveMnemonic(editor.mnemonicInput.toString())
                    LorvaRaManager.setHasEncryptKeyExported(false)
                    if (current.isEmpty()) LorvaRaManager.saveEncryptKey(key) else ChangeKeyService.startChangeKey(activity, current, key)
                    dialog.dismissDialog()
                    onSaved()
                    refresh()
                }
            })
        }.show(getActivityFragmentManager(), "encrypt-key-dialog")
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
        (findPreferenceByKey(KEY_ENCRYPT) as? SwitchPreference)?.isChecked = ShieldKt.isEnStateValid()
        (findPreferenceByKey(KEY_HIDE_PREVIEW) as? SwitchPreference)?.isChecked = LorvaRaManager.isPreviewHidden()
        (findPreferenceByKey(KEY_AUTHENTICATION) as? SwitchPreference)?.isChecked = LorvaRaManager.isAuthenticationRequired()
        (findPreferenceByKey(KEY_WRITE_KEY) as? SwitchPreference)?.isChecked = LorvaRaManager.isWriteKeyEnabled()
        findPreferenceByKey(KEY_EXPORT_KEY)?.isEnabled = LorvaRaManager.hasEncryptKey()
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
        private const val KEY_ENCRYPT = "__encrypt_note__"
        private const val KEY_ENCRYPT_KEY = "__encrypt_note_key_edit__"
        // The three switches below are stored under the keys LorvaRaManager reads.
        private const val KEY_HIDE_PREVIEW = "__encrypt_note_hide_preview__"
        private const val KEY_AUTHENTICATION = "__encrypt_note_authentication_required__"
        private const val KEY_WRITE_KEY = "__encrypt_note_write_key__"
        private const val KEY_EXPORT_KEY = "__encrypt_note_key_export__"
        private const val KEY_ENCRYPT_HELP = "__encrypt_note_help__"
        private const val REQUEST_IDENTITY = 4097
    }
}
