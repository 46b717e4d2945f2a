// Stand-in for the UI library's in-app camera page (a device): it hands the capture to the system
// camera app through MediaStore.ACTION_IMAGE_CAPTURE and returns the saved file's path. The
// options of the in-app camera (multiple, showBig, retrieveBitmap, existCustomize) are accepted
// and not used.
package me.drarebex.uix.pages.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

class TakePhotoActivity : Activity() {

    private lateinit var target: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        target = intent.getStringExtra(EXTRA_FILE)?.let { File(it) }
            ?: File(intent.getStringExtra(EXTRA_DIRECTORY) ?: cacheDir.path, "${System.currentTimeMillis()}.jpg")
        if (savedInstanceState != null) return
        target.parentFile?.mkdirs()
        val uri = FileProvider.getUriForFile(this, AUTHORITY, target)
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (capture.resolveActivity(packageManager) == null) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            startActivityForResult(capture, CAPTURE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != CAPTURE) return
        if (resultCode == RESULT_OK && target.length() > 0) {
            setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_PATHS, arrayListOf(target.path)))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /** Where the photo goes and how the page opens. */
    class Builder {
        private val extras = Bundle()

        fun multiple(multiple: Boolean) = apply { extras.putBoolean("multiple", multiple) }
        fun showBig(showBig: Boolean) = apply { extras.putBoolean("showBig", showBig) }
        fun retrieveBitmap(retrieve: Boolean) = apply { extras.putBoolean("retrieveBitmap", retrieve) }
        fun existCustomize(customize: Boolean) = apply { extras.putBoolean("existCustomize", customize) }
        fun filePath(path: String) = apply { extras.putString(EXTRA_FILE, path) }
        fun directory(dir: String) = apply { extras.putString(EXTRA_DIRECTORY, dir) }
        fun build() = Launcher(extras)
    }

    class Launcher(private val extras: Bundle) {
        fun startFromActivity(activity: Activity, requestCode: Int) =
            activity.startActivityForResult(Intent(activity, TakePhotoActivity::class.java).putExtras(extras), requestCode)

        fun startFromFragment(fragment: Fragment, requestCode: Int) =
            fragment.startActivityForResult(Intent(fragment.requireContext(), TakePhotoActivity::class.java).putExtras(extras), requestCode)
    }

    companion object {
        private const val AUTHORITY = "me.example.leafnote.provider"
        private const val CAPTURE = 1
        private const val EXTRA_FILE = "uix.photo.file"
        private const val EXTRA_DIRECTORY = "uix.photo.directory"
        private const val EXTRA_PATHS = "uix.photo.paths"

        @JvmStatic
        fun builder() = Builder()

        /** The paths of the photos taken, from the page's result. */
        @JvmStatic
        fun getResultPaths(data: Intent): List<String> = data.getStringArrayListExtra(EXTRA_PATHS).orEmpty()
    }
}
