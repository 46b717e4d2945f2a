/*
 * Implements OCR for the app. It stores the OCR provider choice and the API credentials in
 * key-value storage, shows dialogs for editing them, obtains an access token, and sends compressed
 * images for text recognition. Settings persisted through setSettings and setApiInfo are read back
 * by isAvailable and by the token request. When recognize runs, it first calls observeText, which
 * returns a cached token or fetches and caches a new one. Only after a token is obtained does it
 * compress the image, Base64-encode it and post it. Both network calls are synchronous and must
 * not run on the main thread.
 */
package me.drarebex.leafnote.manager.impl

import ai.OcrRepository
import ai.TypeTopProvider
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.dialog2.DoubleEditorDialogContent
import app.dialog2.OcrApiContent
import app.dialog2.createDialogBuilder
import app.dialog2.setCallbacks
import app.dialog2.setContent
import app.dialog2.setHeaderTitle
import app.extensions.ResourceUtils
import app.extensions.TimeUtils
import dirs.AppDirs
import io.IoUtils
import logging.LogUtils
import app.net2.Net
import app.net2.NetworkHolder
import java.io.File
import java.util.concurrent.TimeUnit
import me.drarebex.common.utils.JSON
import app.image.compress.ImageCompressor
import me.drarebex.leafnote.R
import me.drarebex.leafnote.net.model.OCRAPIInfo
import me.drarebex.leafnote.net.ocr.OCRApiService
import me.drarebex.leafnote.net.ocr.RecognizeResult
import me.drarebex.leafnote.net.ocr.TokenResponse
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.data.Base64Utils
import app.bean.Result
import me.drarebex.utils.store.KV

object OcrConfigManager : OcrRepository {

    /** The system property "leafnote.ocr" (e.g. http://127.0.0.1:8090/) takes the place of the OCR host. */
    private val ocrHost: String
        get() = System.getProperty("leafnote.ocr")?.takeIf { it.isNotEmpty() } ?: "https://aip.baidubce.com/"

    /**
     * Reports whether OCR can be used by letting the stored credentials check themselves against
     * the currently chosen provider.
     */
    override fun isAvailable(): Boolean {
        return getApiInfo().isConfigured(getSettings())
    }

    /**
     * Opens a two-field editor prefilled with the stored API key and secret, using empty text
     * where either is null.
     */
    override fun showDialog(fm: FragmentManager, onConfirm: () -> Unit) {
        val info = getApiInfo()
        createDialogBuilder()
            .setHeaderTitle(ResourceUtils.getString(R.string.stringIdOcrApiTitle))
            .setContent(DoubleEditorDialogContent.Companion().createBaidu(info.baiduApiKey ?: "", info.baiduSecretKey ?: ""))
            .setCallbacks(positiveCallback = { dialog, which, content ->
                (content as DoubleEditorDialogContent).texts.apply {
                    // The edited values are written into the same info object read when the dialog
                    // opened, so any other stored fields are kept.
                    info.baiduApiKey = first
                    info.baiduSecretKey = second
                    // The credentials are persisted before onConfirm runs, so a callback that
                    // calls isAvailable or recognize already sees the new values.
                    setApiInfo(info)
                    onConfirm()
                    dialog.dismiss()
                }
            })
            .build()
            .show(fm, "ocr-api-info-editor")
    }

    override fun getSettings(): TypeTopProvider {
        // The provider is stored as an int id and mapped back to a TypeTopProvider through fromId.
        val value = KV.get().getInt(ResourceUtils.getString(R.string.stringIdOcrSource))
        return TypeTopProvider.fromId(value)
    }

    override fun setSettings(source: TypeTopProvider) {
        KV.get().put(ResourceUtils.getString(R.string.stringIdOcrSource), source.id)
    }

    override fun getApiInfo(): OCRAPIInfo {
        val infoStr = KV.get().getString(ResourceUtils.getString(R.string.stringIdOcrApiInfo))
        // A null or empty stored string yields a fresh default OCRAPIInfo instead of a parse
        // attempt.
        return if (TextUtils.isEmpty(infoStr)) {
            OCRAPIInfo()
        } else {
            // A parse that returns null also falls back to a default instance, so callers always
            // receive a non-null object.
            JSON.fromJson(infoStr!!, OCRAPIInfo::class.java) ?: OCRAPIInfo()
        }
    }

    /**
     * Unlike showDialog, this dialog's content saves its own settings before onConfirm is called.
     */
    override fun showApiDialog(fm: FragmentManager, onConfirm: () -> Unit) {
        createDialogBuilder()
            .setHeaderTitle(ResourceUtils.getString(R.string.stringIdFileEditorTitle))
            .setContent(OcrApiContent())
            .setCallbacks(positiveCallback = { dialog, which, content ->
                (content as OcrApiContent).saveSettings()
                onConfirm()
                dialog.dismiss()
            })
            .build()
            .show(fm, "file-editor")
    }

    override fun observeText(): Result<String> {
        val accessToken = KV.get().getString(ResourceUtils.getString(R.string.stringIdBaiduAccessToken))
        val tokenExpiry = KV.get().getLong(ResourceUtils.getString(R.string.stringIdBaiduTokenExpiry))
        // The cached access token is reused until its stored expiry time has passed.
        if (TextUtils.isEmpty(accessToken) || tokenExpiry <= TimeUtils.now()) {
            val info = getApiInfo()
            val service = NetworkHolder.retrofit.create<OCRApiService>(ocrHost)
            // The token request uses the stored key and secret. On failure nothing is cached, so
            // the next call tries again.
            val result = Net.connectSync<TokenResponse>(service.token(info.baiduApiKey, info.baiduSecretKey))
            return if (result.isSuccess()) {
                // The expiry is set to 25 days from now. For example, a token fetched at time T is
                // reused for any call made before T plus 2,160,000,000 ms.
                KV.get().put(ResourceUtils.getString(R.string.stringIdBaiduTokenExpiry), TimeUtils.now() + TimeUnit.DAYS.toMillis(25))
                KV.get().put(ResourceUtils.getString(R.string.stringIdBaiduAccessToken), result.data!!.access_token)
                Result.success(result.data!!.access_token?: "")
            } else {
                Result.failed(result.code, result.message)
            }
        } else {
            return Result.success(accessToken)
        }
    }

    override fun setApiInfo(info: OCRAPIInfo) {
        KV.get().put(ResourceUtils.getString(R.string.stringIdOcrApiInfo), JSON.toJson(info))
    }

    override fun recognize(path: String): Result<RecognizeResult> {
        // recognize stops here when no token can be obtained and passes the token error's code and
        // message through unchanged.
        val tokenResult = observeText()
        if (tokenResult.isSuccess()) {
            try {
                // Shrinks the image into the cache directory at quality 80, keeping its aspect
                // ratio and limiting both sides to 2000 px. For example, a 4000×3000 photo becomes
                // at most 2000×1500.
                val compressed = ImageCompressor.of(UtilsApp.getApp(), File(path))
                    .targetDir(AppDirs.getCacheDir().path)
                    .quality(80)
                    .scaleMode(ImageCompressor.SCALE_KEEP_ASPECT)
                    .maxHeight(2000f)
                    .maxWidth(2000f)
                    .get()
                // The compressed file, not the original at path, is read and Base64-encoded for
                // the request body.
                val encodedUrl = Base64Utils.encode(IoUtils.readBytes(compressed.path))
                // An empty encoding is reported as a failure with code "-1" and no request is
                // sent.
                if (TextUtils.isEmpty(encodedUrl)) {
                    return Result.failed("-1", "encoded url is empty")
                } else {
                    val result = Net.connectSync<RecognizeResult>(
                        NetworkHolder.retrofit.create<OCRApiService>(ocrHost)
                            .general(tokenResult.data, encodedUrl!!)
                    )
                    return result
                }
            } catch (e: Exception) {
                LogUtils.error(e)
                return Result.failed("-1", e.toString())
            }
        } else {
            return Result.failed(tokenResult.code, tokenResult.message)
        }
    }
}
