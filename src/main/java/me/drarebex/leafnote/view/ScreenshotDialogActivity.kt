package me.drarebex.leafnote.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.webkit.WebView
import base.BaseBindingActivity
import app.lorvara.NoteReader
import utils.ScreenUtils
import display.loadBitmap
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import extensions.TimeUtils
import app.extensions.ToastHelper
import extensions.fadeColor
import files.AppDirs
import files.FileUtils
import app.font.CSSManager
import app.font.FontManager
import app.social.BitmapComposeKt
import android.graphics.Typeface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogUtils
import me.drarebex.easymark.EasyMarkViewer
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityScreenshotDialogBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.model.CodeStyle
import me.drarebex.leafnote.model.EditorStyle
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.store.KV
import app.image3.ImageManager
import app.image3.ViewerManager
import app.notes.repo.NotesRepo
import result.Result
import viewmodel.ConfigViewModel
import app.webview.callback.PageEventListener
import java.io.File
import java.io.FileOutputStream

class ScreenshotDialogActivity : BaseBindingActivity<ConfigViewModel, ActivityScreenshotDialogBinding>() {

    companion object {
        const val EXTRA_RP = "rp"
        const val EXTRA_LONG = "long"
        const val EXTRA_ACTION = "action"
        const val VALUE_SHARE = "share"
        const val VALUE_EXPORT = "export"

        @JvmStatic
        fun start(
            context: Context, action: String,
            note: Note, isLongScreenshot: Boolean
        ) {
            context.startActivity(Intent(context, ScreenshotDialogActivity::class.java).apply {
                putExtra(EXTRA_ACTION, action)
                // The note travels as its identifier and is looked up again in NotesRepo when the
                // screen opens.
                putExtra(EXTRA_RP, note.identifiedBy())
                putExtra(EXTRA_LONG, isLongScreenshot)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // This has to run before any WebView is created in the process, so it comes ahead of
            // super.onCreate. Without it, draw() paints only the visible part of the page instead
            // of the whole document.
            WebView.enableSlowWholeDocumentDraw()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ScreenUtils.applyScreenStyle(this)
        super.onCreate(savedInstanceState)
    }

    override fun doCreateView(savedInstanceState: Bundle?) {
        val rp = intent.getStringExtra(EXTRA_RP) ?: run {
            finish()
            return
        }
        // Nothing is shown when no note matches the identifier.
        val note = NotesRepo.getInstance().findNote(rp) ?: run {
            finish()
            return
        }
        // A missing extra means a long screenshot.
        val isLongScreenshot = intent.getBooleanExtra(EXTRA_LONG, true)
        // Any action other than export, including a missing one, shares.
        val isShareAction = intent.getStringExtra(EXTRA_ACTION) != VALUE_EXPORT

        GlobalScope.launch(Dispatchers.Main) {
            val markdown = withContext(Dispatchers.IO) {
                // A failed read leaves the body empty, but the title is still formatted.
                val content = NoteReader.readNote(note).getOrNull()
                ViewerManager.formatNoteContent(note.header.title, content?.headlessText ?: "", note).trim()
            }
            renderMarkdown(markdown, note, isShareAction, isLongScreenshot)
        }
    }

    private fun renderMarkdown(
        markdown: String, note: Note,
        isShare: Boolean, isLongScreenshot: Boolean
    ) {
        // The page callback may fire more than once, only the first one captures the image.
        var hasCaptured = false
        binding.emv.apply {
            setUseMathJax(KV.get().getBoolean("__set_use_mathjax__", true))
            // HTML inside the note is rendered rather than shown as text.
            setEscapeHtml(false)

            val isDarkTheme = ThemeUtils.getInstance().getTheme().isDarkTheme
            var codeStyle = Shield.getCodeStyle(isDarkTheme, 28)
            // In a light theme Monokai Sublime is swapped for Solarized Light.
            if (!isDarkTheme && codeStyle == CodeStyle.MONOKAI_SUBLIME) {
                codeStyle = CodeStyle.SOLARIZED_LIGHT
            }
            addHeadHtml(codeStyle.link)
            addCss(codeStyle.css)
            addHeadHtml("<script src='./" + "highlight.min.js' type='text/javascript'></script>\n")
            // hljs.initHighlightingOnLoad highlights code blocks once the page has loaded.
            addHeadHtml("<script>hljs.initHighlightingOnLoad();</script>\n")

            // Checkbox clicks are off, since the page is only captured.
            setUseCheckboxClick(false)
            setUseMermaid(KV.get().getBoolean("__set_use_mermaid__", true))

            addHeadHtml(FontManager.getFontCss())
            FontManager.registerFontInterceptor(this)
            ViewerManager.getTransparentCodeScript().forEach { addScript(it) }
            // Long screenshots are rendered at half size.
            setCustomCss((if (isLongScreenshot) "body{zoom: 0.5}\n" else "") + CSSManager.generateCSS(note.type, true))

            setLifecycleListener(object : PageEventListener {
                override fun onPageStarted(view: WebView?, url: String?) {
                    if (hasCaptured) return
                    hasCaptured = true
                    if (isShare) {
                        shareImage(this@ScreenshotDialogActivity.context, binding.emv)
                    } else {
                        saveToGallery(binding.emv)
                    }
                }
                override fun onLoadUrl(url: String?) { }
                override fun onSetTitle(title: String?) { }
            })

            setMarkdown(markdown)
        }
    }

    private fun captureWebView(webView: EasyMarkViewer, callback: (Result<Bitmap>) -> Unit) {
        val theme = ThemeUtils.getInstance().getTheme()
        // The catch covers only queuing the script. The callback runs later, outside it.
        try {
            val editorStyle = Shield.getEditorStyle(theme.isDarkTheme, 27)
            webView.evaluateJavascript("Math.max(document.body.scrollHeight, document.documentElement.scrollHeight)") {
                // evaluateJavascript hands back the result as a JSON string, so a missing value
                // arrives as the text "null".
                if (it != null && it != "null") {
                    val scrollHeight = it.toFloat()
                    val width = webView.width
                    val scale = webView.pageScale
                    val density = resources.displayMetrics.density
                    // scrollHeight is in CSS pixels, and multiplying by density gives device
                    // pixels. For example, 2000 * 2.75 = 5500 px tall.
                    val webViewHeight = (scrollHeight * density).toInt()
                    LogUtils.d("calculated webviw capture image size: [" + webView.contentHeight + "][" + scrollHeight + "][" + width + "," + webViewHeight + "][" + scale + "][" + density + "]")

                    // RGB_565 keeps no alpha and uses 2 bytes per pixel, so 1080 x 5500 is about
                    // 11.9 MB. The background is painted first so transparent parts of the page
                    // don't come out black.
                    val imageBitmap = Bitmap.createBitmap(width, webViewHeight, Bitmap.Config.RGB_565)
                    val canvas = Canvas(imageBitmap)
                    // The editor style's background is used only when it is set and the style
                    // isn't DEFAULT. Otherwise the theme's background applies.
                    val backgroundColor =
                        if (editorStyle.backgroundColor != null && editorStyle != EditorStyle.DEFAULT)
                            editorStyle.backgroundColor!!
                        else
                            theme.backgroundColor
                    val textColor =
                        if (editorStyle == EditorStyle.DEFAULT)
                            theme.textColorPrimary
                        else
                            editorStyle.textColor

                    canvas.drawColor(backgroundColor)
                    webView.draw(canvas)

                    val slogan = AppManager.pickRandomSlogan()
                    val bitmapWithInfo = runCatching {
                        val appLogo = loadBitmap(R.drawable.ic_png_leaf_note)
                        val appQr = loadBitmap(R.drawable.ic_png_json)
                        BitmapComposeKt.composeTitledBitmap(
                            imageBitmap, appLogo, appQr, ResourceUtils.getString(R.string.screenshot_title),
                            slogan, DimenUtils.dp(40f), backgroundColor, textColor,
                            textColor.fadeColor(0.9f),
                            DimenUtils.dp(5f), DimenUtils.dp(5f),
                            DimenUtils.sp(11f), DimenUtils.sp(8f),
                            Typeface.create(Typeface.DEFAULT, Typeface.BOLD), Typeface.DEFAULT
                        )
                    }
                    bitmapWithInfo.onFailure {
                        LogUtils.e("failed to add info to bitmap")
                        it.printStackTrace()
                    }
                    // Fall back to the plain capture when the decorated image couldn't be made.
                    callback(Result.success(bitmapWithInfo.getOrNull() ?: imageBitmap))
                } else {
                    callback(Result.failed("-1", "failed to get image height"))
                }
            }
        } catch (e: Exception) {
            LogUtils.e("Failed while capturing webview : $e")
            callback(Result.failed("-1", e.message))
        }
    }

    private fun saveToGallery(webView: EasyMarkViewer) { captureWebView(webView) { res ->
        when {
            res.isSuccess -> {
                try {
                    val bitmap = res.data
                    ImageManager.saveBitmapToGallery(
                        UtilsApp.getApp(), bitmap, false,
                        onSuccess = { ToastHelper.showSuccess(ResourceUtils.getString(R.string.text_save_succeed, it)) },
                        onFailed = { ToastHelper.show(ResourceUtils.getString(R.string.text_save_failed, it)) })
                } catch (ex: Exception) {
                    LogUtils.e(ex)
                    ToastHelper.show(ex.message ?: ResourceUtils.getString(R.string.text_operation_failed))
                } finally {
                    // This runs whether the save call returned or threw.
                    finishDelayed()
                }
            }
            res.isFailed -> {
                ToastHelper.show(res.message)
                finishDelayed()
            }
        }
    } }

    private fun shareImage(context: Context, webView: EasyMarkViewer) { captureWebView(webView) { res ->
        when {
            res.isSuccess -> {
                try {
                    val bitmap = res.data
                    val file = File(AppDirs.getShareDirectory(), "share_" + TimeUtils.timestamp() + ".jpg")
                    FileUtils.createFile(file)
                    val fos = FileOutputStream(file)
                    // JPEG at quality 80 keeps no alpha, matching the RGB_565 capture.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    fos.flush()
                    fos.close()
                    ImageManager.shareImage(context, file)
                } catch (ex: Exception) {
                    LogUtils.e(ex)
                    ToastHelper.show(ex.message ?: ResourceUtils.getString(R.string.text_operation_failed))
                } finally {
                    finishDelayed()
                }
            }
            res.isFailed -> {
                ToastHelper.show(res.message)
                finishDelayed()
            }
        }
    } }

    private fun finishDelayed() { binding.root.postDelayed({ finish() }, 500L) }
    /**
     * Back is ignored. The screen closes only through finishDelayed, or at once when the note or
     * its identifier is missing.
     */
    override fun onBackPressed() {}
}
