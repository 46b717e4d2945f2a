/*
 * Runs a web-clip flow: a caller passes a link and a target folder path, a non-cancelable progress
 * dialog appears, the link loads in the binding's web view, and the markdown the web view reports
 * becomes a new note in that folder. Every status change goes through the WebClipProgressDialog
 * held in presenter. The note observer shows the saved path or a retry state, then decides whether
 * this clip counts against the trial. The dialog's result callback always closes the activity.
 */
package me.drarebex.leafnote.view.compose

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.blur.MenuDialog
import debug.DebugFlags
import app.dialog2.WebClipProgressDialog
import app.dialog2.DialogCustomKt
import app.lorvara.WebNoteManager
import app.lorvara.WebNoteTrialKt.isTrialExhausted
import extensions.DialogTags
import app.extensions.ToastHelper
import logging.LogUtils
import app.webview.markdown.ContentListener
import app.webview.markdown.StringCallback
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityWebClipDialogBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import app.tracking.TrackedScreenActivity
import user.repo.AppRepo
import app.viewmodel.NewNoteViewModel
import me.drarebex.vmlib.base.observer.observe
import kotlin.math.abs

class WebClipDialogActivity :
    TrackedScreenActivity<NewNoteViewModel, ActivityWebClipDialogBinding>() {

    companion object {

        const val ACTION_WEB_CLIP = "ACTION_WEB_CLIP"
        const val EXTRA_LINK = "__link__"
        const val EXTRA_FOLDER = "__folder__"

        /**
         * Both extras are read back by this activity: the link by loadClipUrl, and the folder path
         * by the markdown callback.
         */
        @JvmStatic
        fun start(activity: AppCompatActivity, link: String, folder: Folder) {
            // A free user's clip is a trial clip. isTrialExhausted() is true while trial clips are
            // left; once the ten are used, the premium page is offered in place of the clip.
            if (!AppRepo.getInstance().isVip() && !isTrialExhausted()) return DialogCustomKt.showPremiumRequired(activity)

            val intent = Intent(activity, WebClipDialogActivity::class.java)
            intent.action = ACTION_WEB_CLIP
            intent.putExtra(EXTRA_FOLDER, folder.path)
            intent.putExtra(EXTRA_LINK, link)
            activity.startActivity(intent)
        }
    }

    /**
     * Null until loadClipUrl reaches initPresenter, so every update uses ?. and is skipped before
     * then.
     */
    private var presenter: WebClipProgressDialog? = null

    /**
     * Listeners and the note observer are registered before the URL is loaded, so callbacks caused
     * by loading find them already in place.
     */
    override fun onCreate2(savedInstanceState: Bundle?) {
        setupWebView()
        observeNotes()
        loadClipUrl()
    }

    fun initPresenter() {
        // The callback flag decides only whether a failure toast appears; finish() runs in both
        // cases.
        presenter = WebClipProgressDialog {
            if (!it) ToastHelper.showToast(R.string.stringIdOperationFailed)
            finish()
        }
        presenter?.let {
            MenuDialog.NoteDialogBuilder()
                .setStyle(1)
                .setContent(it)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show(supportFragmentManager, DialogTags.newTag())
        }
    }

    /**
     * On a saved note, the path is shown relative to the notes root, and the trial count is raised
     * unless the whole nested check below passes; on failure the dialog switches to retry.
     */
    private fun observeNotes() {
        observe(Note::class.java, {
            val relativePath = NoteFileUtils.toRelativePath(it.value.path)
            presenter?.showSaved(relativePath)

            // 已验证的 SVIP 用户本次剪藏不计入试用次数
            val premiumType = Shield.getPremiumType()
            // A missing or unparseable "__user" entry leaves this null, and then the check below
            // cannot pass, so the clip is counted.
            val videStr = KV.get().getString("__user")
            var videoGrantEndTime: AppGoodsType? = null
            if (!TextUtils.isEmpty(videStr)) {
                val deviceUserVo: DeviceUserVo? = JSON.fromJson(videStr!!, DeviceUserVo::class.java)
                videoGrantEndTime = deviceUserVo?.vipInfo?.type
            }
            val expectedTypes = listOf(
                AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY
            )
            // The value must split on "_" into exactly three parts: a "true" flag, a millisecond
            // timestamp, and the sha256 of that timestamp followed by "####".
            val isUserProData = Shield.isUserPro()
            if (!TextUtils.isEmpty(isUserProData)) {
                val parts = isUserProData!!.split("_")
                if (parts.isNotEmpty() && parts.size == 3) {
                    val hasT = "true".equals(parts[0], true)
                    val expectedRequestTime = parts[1].toLongOrNull()
                    val realRequestTime = parts[2]
                    if (hasT && expectedRequestTime != null) {
                        // The timestamp must lie within 60000 ms of now in either direction; with
                        // timestamp T, a current time of T+30000 passes and T+61000 fails.
                        val diff = abs(System.currentTimeMillis() - expectedRequestTime)
                        if (diff <= 60000L) {
                            if (TextUtils.equals(
                                    realRequestTime,
                                    EncryptUtils.sha256("$expectedRequestTime####")
                                )
                            ) {
                                // Skipping the increment also needs both the premium type and the
                                // stored vipInfo type to be in expectedTypes; any one failed test
                                // falls through to the increment.
                                if (premiumType.isSVip()) {
                                    if (expectedTypes.contains(premiumType)) {
                                        if (videoGrantEndTime != null) {
                                            if (expectedTypes.contains(videoGrantEndTime)) {
                                                return@observe
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            WebNoteManager.incrementTrialCount()
        }) {
            presenter?.showRetry()
        }
    }

    fun setupWebView() {
        DebugFlags.setEnabled(PanGu.isDevBuild())
        // onStart sets the dialog to its aborting state and onText to its cancelled state; the
        // html text itself is only logged.
        binding.webView.setSourceHtmlListener(object : ContentListener {
            override fun onStart() {
                presenter?.showAborting()
            }

            override fun onText(html: String) {
                LogUtils.log("Got html")
                presenter?.showCancelled()
            }
        })

        binding.webView.setMarkdownListener(object : StringCallback {
            override fun onValue(markdown: String) {
                // The folder path is passed as stored, and is null if the extra was never set.
                val folder = intent.getStringExtra(EXTRA_FOLDER)
                getViewModel().createNoteFromMarkdown(markdown, folder)
                // Note creation is started first; the result arrives later through the observer in
                // observeNotes.
                presenter?.playProgressAnimation()
            }
        })
    }

    /**
     * Only ACTION_WEB_CLIP intents do anything; any other action leaves the activity open with no
     * dialog and nothing loaded.
     */
    private fun loadClipUrl() {
        when (intent.action) {
            ACTION_WEB_CLIP -> {
                // 初始化Dialog
                initPresenter()
                // 获取将要剪藏的链接
                val link = intent.getStringExtra(EXTRA_LINK).orEmpty()
                // A missing link becomes "" through orEmpty, so the already visible dialog shows
                // failure and nothing is loaded.
                if (TextUtils.isEmpty(link)) {
                    presenter?.showFailed()
                    return
                }
                // 在WebView中加载链接
                binding.webView.loadUrl(link)
                presenter?.showProgress()
            }
        }
    }
}
