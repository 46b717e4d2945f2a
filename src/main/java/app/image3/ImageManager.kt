/*
 * Provides the app's image operations as one object: compressing and uploading or copying images,
 * applying an ImageEffect to a bitmap, saving files and bitmaps to the public Pictures folder,
 * rewriting image links in note text to file URIs, and opening camera, picker and gallery screens.
 * Capture and pick calls start another screen with a request code built from RequestCodes, and
 * handleActivityResult later maps that code back to its base value to return the resulting paths.
 * The system-camera path depends on lastCapturePath, which takePhoto or takePhotoFromActivity sets
 * before the camera opens. Compress quality, capture type and the compress switch are read from KV
 * on every call, while the image folder name is cached in imageDir after its first read.
 * themeStyle is kept current by the ThemeUtils listener registered in init.
 */
package app.image3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zhihu.matisse.internal.entity.Item

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.ImageEffect
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.pages.ImageSlideLayer
import me.drarebex.uix.image.proc.ImageProcessor
import me.drarebex.uix.pages.image.GalleryActivity
import me.drarebex.uix.pages.image.TakePhotoActivity
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.data.TextCodec
import me.drarebex.utils.store.KV
import me.drarebex.vmlib.base.BaseActivity

import app.image.io.ImageUtils
import app.common2.escapeUri
import app.common2.fileToUri
import app.dialog.DialogUtils
import app.dialog.content.SimpleEditor
import app.dialog2.display
import app.dialog2.newDialogBuilder
import app.dialog2.showLoading
import app.dialog2.withBottomButtons
import app.dialog2.withEditor
import app.dialog2.withTitle
import app.extensions.ResourceUtils as ResourceUtilsAlias
import app.extensions.StringUtils
import app.extensions.TimeHelper
import app.extensions.ToastHelper
import app.feedback.ImageSlideLayerHelper
import dirs.AppDirs
import files.FileUtils
import io.IoUtils
import app.gallery.ImagePicker
import app.gallery.MimeType
import app.gallery.entity.IncapableCause
import app.gallery.filter.ItemFilter
import app.gallery.utils.PhotoMetadata
import app.image.callback.ImageCompressorListener
import app.image.compress.ImageCompressor
import app.image.format.FileExtensionResolver
import app.image.source.SourceFactories
import logging.LogUtils
import app.permission.PermissionChecker
import app.picker.ImageEngine
import app.picker.ImageEngineListener
import app.lorvara.MarkdownPatterns
import app.provider.TypeTopProvider
import app.provider.TypeTopProvider.CaptureType
import app.provider.TypeTopProvider.RequestCodes
import app.extensions.ActivityExtensionsKt
import app.imagehost.ImageHostManager
import app.imagehost.ImageUploadResult

/**
 * Image operations: picking, capturing, compressing, uploading, sharing and saving images.
 */
object ImageManager : TypeTopProvider, ThemeUtils.ThemeListener {

    /**
     * Cached image folder name; null until getImageDir first reads it from KV or chooseDirectory
     * sets it, after which KV is not read again for it.
     */
    private var imageDir: String? = null
    /**
     * Theme taken when the object is created and replaced by onThemeChanged; only
     * showImageNameEditor reads its primaryColor.
     */
    private var themeStyle: ThemeStyle = ThemeUtils.getInstance().theme

    /**
     * Registers this object as a theme listener once, when the object is first touched, so
     * themeStyle follows later theme changes.
     */
    init {
        ThemeUtils.getInstance().addListener(this)
    }

    /**
     * Shows a loading dialog only when context is an Activity, then on the IO dispatcher
     * compresses the file unless compression is off or the extension is gif, and uploads the
     * result through ImageHostManager. The callback gets the original file's name plus the
     * uploaded URL and runs on the main dispatcher; any failure ends in a toast and no callback.
     * Example: for /x/a.png with compression on, a compressed copy in compressDir is uploaded, but
     * the callback still receives a.png.
     */
    fun compressImage(context: Context, path: String, callback: (String, String) -> Unit) {
        val file = File(path)
        // A missing file is reported by toast and the method returns, so the callback is never
        // called.
        if (!file.exists()) {
            ToastHelper.toast("File not found: $path")
            return
        }
        val progressDialog = if (context is Activity) {
            showLoading(context, ResourceUtilsAlias.getString(R.string.stringIdProcessing))
        } else null

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val enabled = isCompressEnabled()
                val ext = FileUtils.getExtension(path)
                val uploadFile = if (enabled && !StringUtils.isEqual("gif", ext)) {
                    val dir = AppDirs.compressDir()
                    // get() hands back the compressed File directly on this coroutine, where
                    // compressImageTo uses launch() with a listener instead.
                    ImageCompressor.of(context, file)
                            .targetDir(dir)
                            .quality(getCompressQuality())
                            .sourceFactory(SourceFactories.byteArrayFactory)
                            .threshold(50, true)
                            .get()
                } else {
                    file
                }
                // A null upload result becomes a failed result, so the branch below shows the
                // upload-failed toast with Unknown error.
                val result = ImageHostManager.INSTANCE.upload(uploadFile) ?: ImageUploadResult(false, null, null)
                // Dismissing the dialog, the toasts and the callback all run on the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    progressDialog?.let { DialogUtils.dismiss(it) }
                    if (result.isSuccess && result.url != null) {
                        callback(file.name, result.url!!)
                    } else {
                        ToastHelper.toast(ResourceUtilsAlias.formatString(R.string.stringIdUploadFailed,
                                result.message ?: "Unknown error"))
                    }
                }
            } catch (e: Exception) {
                // Both the success and the failure path dismiss the dialog, so it stays open only
                // while the coroutine is running.
                withContext(Dispatchers.Main) {
                    progressDialog?.let { DialogUtils.dismiss(it) }
                    ToastHelper.toast(ResourceUtilsAlias.formatString(R.string.stringIdUploadFailed,
                            e.message ?: "Unknown error"))
                }
            }
        }
    }

    /**
     * Writes the image at path into target, either as a plain copy (GIF, or compression off) or
     * compressed, and reports the new file name plus getImageDir()/name, a path under the image
     * folder name rather than under target. Copy branches call back synchronously; the compressed
     * branch calls back from the listener, and a compression error only raises a toast without
     * calling back.
     */
    override fun compressImageTo(context: Context, target: String, path: String, callback: (String, String) -> Unit) {
        // mkdir creates only the last folder level, so target's parent must already exist for this
        // to succeed.
        if (!File(target).exists()) {
            File(target).mkdir()
        }
        val srcName = path
        val ext = FileUtils.getExtension(srcName)

        // Copies the source unchanged under a name from freeFile, such as <millis>.gif, and
        // reports that name.
        fun copyOriginal() {
            val finalTarget = freeFile(File(target), ext)
            FileUtils.copyFile(File(srcName), finalTarget)
            callback(finalTarget.name, getImageDir() + File.separator + finalTarget.name)
        }

        // GIF input goes straight to copyOriginal, before the compress setting is even read.
        if (StringUtils.isEqual("gif", ext)) {
            copyOriginal()
            return
        }
        if (!isCompressEnabled()) {
            copyOriginal()
            return
        }

        ImageCompressor.of(context, File(srcName))
                .targetDir(target)
                .quality(getCompressQuality())
                .sourceFactory(SourceFactories.byteArrayFactory)
                .fileNameResolver(object : FileExtensionResolver {
                    // Output names come from uniqueNameFor, so a.png compressed to JPEG becomes
                    // a_1.jpeg, or a_2.jpeg if a_1.jpeg already exists in target.
                    override fun toFileName(format: Bitmap.CompressFormat): String {
                        return uniqueNameFor(target, srcName, format)
                    }
                })
                .listener(object : ImageCompressorListener {

                    // Errors show the throwable text as a toast; the callback is not called on
                    // this path.
                    override fun onError(throwable: Throwable) {
                        ToastHelper.toast(throwable.toString())
                    }

                    override fun onStart() {
                        LogUtils.d("Compress started!")
                    }

                    // The callback receives result's name joined to getImageDir(), not result's
                    // absolute path.
                    override fun onSuccess(result: File) {
                        callback(result.name, getImageDir() + File.separator + result.name)
                    }
                })
                .threshold(50, true)
                .launch()
    }

    /**
     * Runs the effect's process step first, then rotation, then horizontal and vertical flip, each
     * on the previous step's output. A null effect returns origin, and any exception drops every
     * step and also returns origin unchanged. Example: rotateDegree 90 with horizontalFlip true
     * processes, rotates by 90, then flips the rotated bitmap.
     */
    override fun applyEffect(origin: Bitmap, effect: ImageEffect?): Bitmap {
        if (effect == null) return origin

        var bitmap: Bitmap
        return try {
            bitmap = effect.processType.process(origin)
            if (effect.rotateDegree != 0) {
                bitmap = ImageUtils.rotateBitmap(bitmap, effect.rotateDegree)
            }
            if (effect.horizontalFlip) {
                bitmap = ImageProcessor.flip(bitmap, 0)
            }
            if (effect.verticalFlip) {
                bitmap = ImageProcessor.flip(bitmap, 1)
            }
            bitmap
        } catch (e: Exception) {
            LogUtils.e("Failed while handling image : $e")
            origin
        }
    }

    /**
     * Deletes the whole workspace directory on the IO dispatcher, logging rather than raising
     * errors; this removes capture files and copies other methods put there, including the file
     * lastCapturePath points at.
     */
    override fun clearWorkspace() {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                try {
                    FileUtils.deleteDir(AppDirs.workspaceDir())
                } catch (e: Exception) {
                    LogUtils.e(e)
                }
            }
        }
    }

    /**
     * Copies srcFile into Pictures/LeafNote under the same name, registers it with MediaStore,
     * broadcasts a media scan and reports destination.path. A missing source returns with neither
     * success nor fail called; each later failing step calls fail once and stops.
     */
    override fun copyFileToGallery(context: Context, srcFile: File, success: (String) -> Unit, fail: (String) -> Unit) {
        if (!FileUtils.isFileExists(srcFile)) return

        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP_FOLDER_NAME)
        val destination = File(directory, srcFile.name)

        // A same-named file already in the folder is accepted rather than treated as a failure,
        // and the name is not changed to avoid it.
        if (!FileUtils.createOrExistsFile(destination)) {
            fail("failed to create file")
            return
        }

        try {
            if (!FileUtils.copyFile(srcFile, destination)) {
                fail("failed to copy file")
                return
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            fail("failed to save to gallery : $e")
            return
        }

        try {
            // Only a thrown error counts as failure here; the value returned by insertImage is not
            // checked.
            MediaStore.Images.Media.insertImage(context.contentResolver, destination.absolutePath, destination.name, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            fail("failed to insert file: $e")
            return
        }

        // The scan broadcast is outside any try, so an exception from it propagates to the caller
        // instead of reaching fail.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileToUri(destination)))

        success(destination.path)
    }

    /**
     * Encodes bitmap at quality 100 as PNG or JPEG into Pictures/LeafNote/fileName, then registers
     * and scans it as copyFileToGallery does. A null bitmap calls fail at once; success receives
     * destination.path.
     */
    override fun saveBitmapToGallery(context: Context, bitmap: Bitmap?, isPng: Boolean, fileName: String, success: (String) -> Unit, fail: (String) -> Unit) {
        var error: String? = null
        if (bitmap == null) {
            error = "bitmap is empty"
            fail(error)
            return
        }

        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                APP_FOLDER_NAME)
        val destination = File(directory, fileName)

        if (!FileUtils.createOrExistsFile(destination)) {
            error = "failed to create file"
            fail(error)
            return
        }

        try {
            // use closes the stream on every exit, including the return from inside the block when
            // compress reports false.
            FileOutputStream(destination).use { fileOutputStream ->
                val compressResult = bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG
                else Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                // The bitmap is recycled right after encoding whether or not compress succeeded,
                // so callers must not draw it afterwards.
                bitmap.recycle()
                fileOutputStream.flush()
                if (!compressResult) {
                    error = "failed to output bitmap"
                    fail(error)
                    return
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            error = "failed to save to gallery : $e"
            fail(error)
            return
        }

        try {
            MediaStore.Images.Media.insertImage(context.contentResolver, destination.absolutePath, fileName, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            error = "failed to insert to gallery : $e"
            fail(error)
            return
        }

        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileToUri(destination)))

        success(destination.path)
    }

    /**
     * Rewrites image references in note text so that relative paths pointing at existing files
     * become file URIs; references that do not resolve stay as written. Markdown links are handled
     * first, then HTML src attributes, both matched on the original content while replacements go
     * into result. Example: ![a](pics/x.png) in a note under /notes becomes ![a](escaped URI of
     * /notes/pics/x.png).
     */
    override fun resolveContentImages(content: String, note: Note): String {
        if (TextUtils.isEmpty(content)) return content

        var result = content
        val matcher = MarkdownPatterns.getImagePattern().matcher(content)
        while (matcher.find()) {
            val str = matcher.group()
            // Matches that lack '](' are skipped.
            if (TextUtils.isEmpty(str) || str.indexOf("](") < 0) {
                continue
            }
            // name keeps everything before the last '](' including the leading '![' and the alt
            // text, and url is the text from there up to the final character, which is dropped as
            // the closing parenthesis. Example: ![cat](a.png) gives name ![cat and url a.png.
            val name: String = str.substring(0, str.lastIndexOf("]("))
            val url: String = str.substring(str.lastIndexOf("](") + 2, str.length - 1)
            val file: File? = resolveNoteFile(note, url)
            if (file != null && file.exists()) {
                val uriString = fileToUri(file).toString()
                // replace changes every occurrence of the matched text, so a repeated reference is
                // rewritten in one go and later identical matches find nothing left to change.
                result = result.replace(str, "$name](${escapeUri(uriString)})")
            }
        }

        val htmlMatcher = MarkdownPatterns.getHtmlImagePattern().matcher(content)
        try {
            while (htmlMatcher.find()) {
                val str = htmlMatcher.group()
                // Tags without src=" after position 0 are skipped.
                if (TextUtils.isEmpty(str) || str.indexOf("src=\"") <= 0) {
                    continue
                }
                // Splits the tag into tag (up to and including src="), url (up to the next quote)
                // and suffix (from that quote on). Example: <img src="a.png" /> gives tag <img
                // src=", url a.png and suffix " />.
                var startTag = str.indexOf("src=\"")
                startTag += "src=\"".length

                val tag = str.substring(0, startTag)
                val substring = str.substring(startTag)
                // If no closing quote follows, indexOf gives -1 and the substrings below throw;
                // the catch then ends the whole HTML pass, keeping replacements already made.
                val trim = (startTag + substring.indexOf('\"'))
                val suffix = str.substring(trim)
                val url = str.substring(startTag, trim)

                val file: File? = resolveNoteFile(note, url)
                if (file != null && file.exists()) {
                    val uriString = fileToUri(file).toString()
                    // Unlike the markdown branch, the URI goes in without escapeUri.
                    result = result.replace(str, tag + uriString + suffix)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return result
    }

    /** Resolves an image path relative to the note's folder, trying the decoded path as a fallback. */
    private fun resolveNoteFile(note: Note, path: String): File? {
        // The base folder is note.parent's path when present, otherwise the part of note.path
        // before its last '/'; a note path with no '/' yields null.
        var file = note.parent?.let {
            File(it.path, path)
        } ?: kotlin.run {
            val separatorIndex = note.path.lastIndexOf('/')
            if (separatorIndex >= 0) {
                File(note.path.substring(0, separatorIndex), path)
            } else {
                return@run null
            }
        }

        // When the direct path misses, the path is decoded with TextCodec and resolved against the
        // same base; a decode failure or missing base returns null. The decoded file is returned
        // even if it does not exist, so callers check exists() themselves.
        if (file == null || !file.exists()) {
            val decoded = runCatching { TextCodec.decode(path) }
                    .onFailure { it.printStackTrace() }
                    .getOrNull() ?: return null
            file = note.parent?.let {
                parent ->
                File(parent.path, decoded)
            } ?: kotlin.run {
                val separatorIndex = note.path.lastIndexOf('/')
                if (separatorIndex >= 0) {
                    File(note.path.substring(0, separatorIndex), decoded)
                } else {
                    return null
                }
            }
        }

        return file
    }

    /**
     * Starts a camera screen with a request code derived from intent: the built-in
     * TakePhotoActivity with base 2449, or the system capture intent with base 2452, both of which
     * handleActivityResult maps back. Nothing starts without storage permission, and the
     * transition at the end runs even when no capture type matched.
     */
    @SuppressLint("MissingPermission")
    override fun takePhoto(fragmentOrActivity: Any, intent: RequestCodes) {
        if (!hasStoragePermission()) return

        // The workspace directory is created if needed; both camera modes write into it.
        AppDirs.workspaceDir().let { dir ->

            FileUtils.createOrExistsDir(dir)

            when (getCaptureType()) {
                CaptureType.BUILD_IN -> {
                    // The built-in camera is given the fixed capture.jpg path; its result paths
                    // come back through TakePhotoActivity.getResultPaths under base 2449.
                    val requestCode = intent.toRequestCode(2449)
                    val launcher = TakePhotoActivity.builder()
                            .multiple(false)
                            .showBig(false)
                            .filePath(File(dir, CAPTURE_FILE_NAME).path)
                            .build()
                    // Anything other than a Fragment or Activity throws here, after the permission
                    // check has passed.
                    when (fragmentOrActivity) {
                        is Fragment -> launcher.startFromFragment(fragmentOrActivity, requestCode)
                        is Activity -> launcher.startFromActivity(fragmentOrActivity, requestCode)
                        else -> throw IllegalArgumentException("Must be called with fragment or activity.")
                    }
                }
                CaptureType.SYSTEM -> {
                    val captureCode = intent.toRequestCode(2452)
                    // The system camera gets a file named after the current time, and its path is
                    // stored in lastCapturePath before launch because the result intent is not
                    // read for base 2452.
                    val file = File(dir, "${TimeHelper.now()}.jpg")
                    lastCapturePath = file.path
                    val uri = fileToUri(file)
                    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    // For the system camera, an argument that is neither Activity nor Fragment
                    // starts nothing and does not throw.
                    if (fragmentOrActivity is Activity) {
                        fragmentOrActivity.startActivityForResult(captureIntent, captureCode)
                    } else if (fragmentOrActivity is Fragment) {
                        fragmentOrActivity.startActivityForResult(captureIntent, captureCode)
                    }
                }
                else -> {
                    // do nothing.
                }
            }
        }

        // Transition 4 is applied to the Activity, or for a Fragment to the fragment's activity.
        when (fragmentOrActivity) {
            is Activity -> ActivityExtensionsKt.applyTransition(fragmentOrActivity, 4)
            is Fragment -> ActivityExtensionsKt.applyTransition(fragmentOrActivity.activity, 4)
        }
    }

    /**
     * Activity-only form of takePhoto with extra built-in camera options; the built-in camera uses
     * base 2451 and a target directory instead of a fixed file, and handleActivityResult copies
     * its results into the workspace when any lie outside it.
     */
    @SuppressLint("MissingPermission")
    override fun takePhotoFromActivity(activity: BaseActivity<*>, existCustomize: Boolean,
                                       retrieveBitmap: Boolean, showBig: Boolean,
                                       intent: RequestCodes) {
        if (!hasStoragePermission()) return

        AppDirs.workspaceDir().let { dir ->

            FileUtils.createOrExistsDir(dir)

            when (getCaptureType()) {
                CaptureType.BUILD_IN -> {
                    val code = intent.toRequestCode(2451)
                    TakePhotoActivity.builder()
                            .showBig(showBig)
                            .retrieveBitmap(retrieveBitmap)
                            .existCustomize(existCustomize)
                            .directory(dir)
                            .build()
                            .startFromActivity(activity, code)
                }
                CaptureType.SYSTEM -> {
                    // Shares base 2452 and lastCapturePath with takePhoto, so whichever of the two
                    // opened the system camera last decides the reported path.
                    val code = intent.toRequestCode(2452)
                    val file = File(dir, "${TimeHelper.now()}.jpg")
                    lastCapturePath = file.path
                    val uri = fileToUri(file)
                    val intentTakePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    activity.startActivityForResult(intentTakePhoto, code)
                }
                else -> {
                    // do nothing.
                }
            }
        }

        ActivityExtensionsKt.applyTransition(activity, 4)
    }

    /**
     * Opens the picker with base code 2450, allowing up to 9 selections in a 5-column grid, with
     * two filters added; results come back through ImagePicker.obtainPathResult. A non-Fragment,
     * non-Activity argument throws, and a null picker skips the chain without error.
     */
    override fun pickFromGallery(fragmentOrActivity: Any, intent: RequestCodes) {
        val code = intent.toRequestCode(2450)
        val picker = when (fragmentOrActivity) {
            is Activity -> ImagePicker.from(fragmentOrActivity)
            is Fragment -> ImagePicker.fromFragment(fragmentOrActivity)
            else -> throw IllegalArgumentException("Must be called with fragment or activity.")
        }

        picker?.choose(MimeType.ٴ())
                ?.showThumbnails(true)
                ?.theme(R.style.styleDialogDefault)
                ?.addFilter(ImageEngine(320, 320, 1024 * 1024 * 2))
                ?.addFilter(createPickerSpec())
                ?.maxSelectable(9)
                ?.simpleCrop(true)
                ?.spanCount(5)
                ?.imageEngine(ImageEngineListener())
                ?.forResult(code)
        // Transition 1 is applied to the Activity, or for a Fragment to the fragment's activity.
        when (fragmentOrActivity) {
            is Activity -> {
                ActivityExtensionsKt.applyTransition(fragmentOrActivity, 1)
            }
            is Fragment -> {
                ActivityExtensionsKt.applyTransition(fragmentOrActivity.activity, 1)
            }
        }
    }

    /**
     * Ignores any result other than RESULT_OK, maps requestCode back to its base code with
     * RequestCodes.toOriginCode, and passes the resulting paths to callback; base codes not listed
     * do nothing. Every error, including null data for bases 2449 and 2451, is caught and shown as
     * a toast.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: (List<String>) -> Unit) {
        if (resultCode != Activity.RESULT_OK) return
        try {
            val code = RequestCodes.toOriginCode(requestCode)
            LogUtils.d("Got origin request code [$code] from request code [$requestCode]")
            when (code) {
                2449 -> callback(TakePhotoActivity.getResultPaths(data!!))
                2450 -> callback(ImagePicker.obtainPathResult(data))
                2451 -> {
                    val dir = AppDirs.workspaceDir()
                    var paths = TakePhotoActivity.getResultPaths(data!!)
                    // Results outside the workspace are copied into it.
                    if (paths.any { !it.startsWith(dir) }) {
                        // The check covers the whole list, so if any one path is outside, every
                        // path is copied. Example: two results give <millis>_0.jpg and
                        // <millis>_1.jpg in the workspace.
                        paths = paths.mapIndexed { index, path ->
                            val target = File(dir, "${System.currentTimeMillis()}_$index.jpg").path
                            FileUtils.copyPath(path, target)
                            target
                        }
                    }
                    callback(paths)
                }
                // Reports the path stored when the system camera was opened, ignoring data; if
                // lastCapturePath is null the callback is not called.
                2452 -> lastCapturePath?.let { callback(listOf(it)) }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
            ToastHelper.toast("failed to handle image: ${error.message}")
        }
    }

    /**
     * initPos is the position in uris of the sibling equal to image, or 0 when none matches.
     * Siblings whose URI conversion throws are left out of uris.
     */
    @JvmStatic
    fun openGallery(context: Context, image: Image) {
        // Each sibling's URI is cached with its path in ImageSlideLayerHelper before
        // GalleryActivity opens with ImageSlideLayer.
        try {
            val images = image.siblings()
            val uris = ArrayList<Uri>()
            var initPos = 0
            images.forEachIndexed { index, sibling ->
                try {
                    // initPos is taken before the add, so it matches the index the URI gets; if
                    // that sibling's conversion then throws, initPos points at the next URI
                    // instead. Example: siblings a, b, c with image b and a failing give uris [b,
                    // c] and initPos 0.
                    if (image == sibling) initPos = uris.size
                    val uri = fileToUri(File(sibling.path))
                    ImageSlideLayerHelper.instance.cachePath(uri, sibling.path)
                    uris.add(uri)
                } catch (error: Throwable) {
                    error.printStackTrace()
                }
            }
            // Any error while listing siblings or launching is printed and the gallery is not
            // shown.
            GalleryActivity.launch(context, uris, initPos, ImageSlideLayer::class.java)
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * Sends ACTION_SEND with the file's URI and type image/jpeg for any file and grants read
     * permission to the receiver; a missing file only shows a toast.
     */
    @JvmStatic
    fun shareImage(context: Context, file: File) {
        if (!file.exists()) {
            ToastHelper.toastText(ResourceUtilsAlias.formatString(R.string.stringIdFileNotFound, file.path))
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, fileToUri(file))
        context.startActivity(intent)
    }

    /**
     * Copies the content at uri into the workspace under a free millisecond name, keeping the
     * uri's extension or jpg when none is found, and returns the new path. A null uri or any
     * failure returns null. Example: content whose path ends in .png becomes
     * <workspace>/<millis>.png.
     */
    @JvmStatic
    fun copyUriToFile(uri: Uri?): String? {
        return try {
            if (uri != null) {
                val inputStream = UtilsApp.getApp().contentResolver.openInputStream(uri)
                val dir = AppDirs.workspaceDir()
                var ext = getFileExtensionOf(uri)
                if (TextUtils.isEmpty(ext)) ext = "jpg"
                val file = freeFile(File(dir), ext)
                IoUtils.writeStream(file, inputStream)
                file.path
            } else null
        } catch (error: Throwable) {
            error.printStackTrace()
            null
        }
    }

    /**
     * Quality is stored under a key read from string resources; getCompressQuality returns 75 when
     * nothing has been stored.
     */
    override fun setCompressQuality(quality: Int) {
        KV.get().put(ResourceUtilsAlias.getString(R.string.stringIdCompressQuality), quality)
    }

    override fun getCompressQuality(): Int {
        return KV.get().getInt(ResourceUtilsAlias.getString(R.string.stringIdCompressQuality), 75)
    }

    override fun setCaptureType(type: CaptureType) {
        KV.get().put(ResourceUtilsAlias.getString(R.string.stringIdCaptureType), type.value)
    }

    /**
     * Capture type is stored as its int value; a missing value defaults to BUILD_IN and is turned
     * back into an enum by CaptureType.fromValue.
     */
    override fun getCaptureType(): CaptureType {
        val value = KV.get().getInt(ResourceUtilsAlias.getString(R.string.stringIdCaptureType), CaptureType.BUILD_IN.value)
        return CaptureType.fromValue(value)
    }

    /**
     * Compression counts as on when the setting has never been written.
     */
    override fun isCompressEnabled(): Boolean {
        return KV.get().getBoolean(ResourceUtilsAlias.getString(R.string.stringIdCompressEnabled), true)
    }

    /**
     * This flag uses a fixed string key, unlike the resource-based keys above;
     * shouldShowCompressTips reads the same key.
     */
    override fun markCompressTipsShown() {
        KV.get().put("__image_compress_switch_tips_displayed", true)
    }

    /**
     * Tips show only while compression is enabled and before markCompressTipsShown has run.
     */
    override fun shouldShowCompressTips(): Boolean {
        return isCompressEnabled() && !KV.get().getBoolean("__image_compress_switch_tips_displayed", false)
    }

    /**
     * Opens an editor prefilled with the current image folder, required and at most 40 characters.
     * A non-empty name updates both the cached imageDir and KV before onSuccess runs; an empty one
     * just closes the dialog.
     */
    override fun chooseDirectory(context: Context, onSuccess: (String) -> Unit, fm: FragmentManager) {
        val color = ResourceUtilsAlias.getAttrColor(context, R.attr.stringIdThemeColorAttr)
        newDialogBuilder()
                .withTitle(ResourceUtilsAlias.getString(R.string.stringIdImageDirTitle))
                .withEditor(context, color, content = getImageDir(), required = true, maxLength = 40)
                .withBottomButtons(onPositive = { dialog, _, contentView ->
                    val name = (contentView as SimpleEditor).getInput().toString()
                    if (TextUtils.isEmpty(name)) {
                        dialog.close()
                    } else {
                        imageDir = name
                        KV.get().put(ResourceUtilsAlias.getString(R.string.stringIdImageDir), imageDir)
                        onSuccess(name)
                        dialog.close()
                        ToastHelper.toastRes(R.string.stringIdSaved)
                    }
                })
                .build()
                .display(fm, "directory-input")
    }

    /**
     * Opens an editor prefilled with from, using the current theme's primary color and at most 80
     * characters; success is called only with a non-empty value.
     */
    override fun showImageNameEditor(context: Context, fm: FragmentManager, from: String, success: (String) -> Unit) {
        newDialogBuilder()
                .withTitle(ResourceUtilsAlias.getString(R.string.stringIdImageNameTitle))
                .withEditor(context, themeStyle.primaryColor, content = from, maxLength = 80)
                .withBottomButtons(onPositive = { dialog, _, contentView ->
                    val value = (contentView as SimpleEditor).getInput().toString()
                    if (TextUtils.isEmpty(value)) {
                        dialog.close()
                    } else {
                        success(value)
                        dialog.close()
                    }
                })
                .build()
                .display(fm, "image-name-editor")
    }

    /**
     * Returns true only when PermissionChecker reports no denied permissions; otherwise shows the
     * no-storage-permission toast and returns false, which makes both photo methods return before
     * doing anything.
     */
    private fun hasStoragePermission(): Boolean {
        PermissionChecker.getDeniedPermissions(UtilsApp.getApp()).let { denies ->
            return if (denies.isEmpty()) {
                true
            } else {
                ToastHelper.toastRes(R.string.stringIdNoStoragePermission)
                false
            }
        }
    }

    /**
     * Picker filter for the listed MIME types that rejects items whose measured width or height is
     * below 1 with an IncapableCause carrying the invalid-image message; items shouldCheck skips
     * and items with a valid size return null.
     */
    private fun createPickerSpec() = object : ItemFilter() {
        override fun mimeTypes(): Set<MimeType> {
            return hashSetOf(MimeType.JPEG, MimeType.PNG, MimeType.MPEG)
        }

        override fun check(context: Context, item: Item): IncapableCause? {
            if (!shouldCheck(context, item)) return null

            val size = PhotoMetadata.getImageSize(context.contentResolver, item.contentUri)

            if (size.x < 1 || size.y < 1) {
                val reason = ResourceUtilsAlias.formatString(R.string.stringIdInvalidImage, 1, PhotoMetadata.sizeInMb(1L).toString())
                return IncapableCause(0, reason)
            }
            return null
        }
    }

    /** "<millis>.<ext>" in [dir]; a name taken by a copy made in the same millisecond moves on to the next. */
    private fun freeFile(dir: File, ext: String?): File {
        // Example: if 1000.jpg exists when the clock reads 1000, 1001.jpg is returned. The file is
        // only named here, not created; the caller writes it.
        var millis = System.currentTimeMillis()
        while (File(dir, "$millis.$ext").exists()) millis++
        return File(dir, "$millis.$ext")
    }

    /** Returns a file name in [targetPath] that doesn't exist yet, based on the name of [srcPath]. */
    private fun uniqueNameFor(targetPath: String, srcPath: String, format: Bitmap.CompressFormat): String {
        var i = 1
        // The current time is the base name unless srcPath has a '.' after its last separator.
        var desName = TimeHelper.now().toString()
        val dotIndex = srcPath.lastIndexOf('.')
        val fileSeparatorIndex = srcPath.lastIndexOf(File.separator)
        // Example: srcPath /a/b/photo.png with JPEG gives photo_1.jpeg, then photo_2.jpeg once
        // that exists; the counter starts at 1, so a suffix is always added.
        if (dotIndex >= 0 && fileSeparatorIndex >= 0 && fileSeparatorIndex < dotIndex) {
            desName = StringUtils.substring(srcPath, fileSeparatorIndex + 1, dotIndex)
        }
        while (File(targetPath, "${desName}_$i.${getFormatExtension(format)}").exists()) {
            i++
        }
        return "${desName}_$i.${getFormatExtension(format)}"
    }

    /**
     * Formats not listed here fall back to jpg.
     */
    private fun getFormatExtension(format: Bitmap.CompressFormat): String {
        return when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpeg"
            Bitmap.CompressFormat.WEBP -> "webp"
            else -> "jpg"
        }
    }

    /**
     * Reads the folder name from KV once, defaulting to images, then serves the cached value;
     * chooseDirectory writes both, so they stay in step.
     */
    override fun getImageDir(): String {
        if (imageDir == null) {
            imageDir = KV.get().getString(ResourceUtilsAlias.getString(R.string.stringIdImageDir), "images")
        }
        return imageDir!!
    }

    /**
     * Takes the extension from the file path FileUtils resolves for uri, or from the uri string
     * itself when that path is empty.
     */
    private fun getFileExtensionOf(uri: Uri): String {
        var uriString = FileUtils.getFilePath(uri)
        if (TextUtils.isEmpty(uriString)) uriString = uri.toString()
        return FileUtils.getExtension(uriString!!)
    }

    /**
     * Last captured photo path from system APP.
     */
    private var lastCapturePath : String? = null

    /**
     * Keeps themeStyle in step with ThemeUtils so later name editor dialogs use the new primary
     * color.
     */
    override fun onThemeChanged(themeStyle: ThemeStyle) {
        this.themeStyle = themeStyle
    }

    /**
     * Fixed name the built-in camera in takePhoto writes to inside the workspace, so every capture
     * there is given the same path.
     */
    const val CAPTURE_FILE_NAME = "capture.jpg"
    /**
     * Subfolder of the public Pictures directory used by both gallery-saving methods.
     */
    const val APP_FOLDER_NAME = "LeafNote"

}
