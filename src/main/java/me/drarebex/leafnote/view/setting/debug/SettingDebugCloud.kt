/*
 * A debug settings screen that ties each preference click to one call on the current sync client.
 * The call runs off the main thread through execute, and its result is written to the log. Most
 * actions share testFilePath, so their outcomes depend on click order. Write targets that path;
 * read, info, exists, download, move and delete then act on it. After a successful move or delete,
 * later actions find it gone until write runs again.
 */
package me.drarebex.leafnote.view.setting.debug

import android.os.Bundle
import android.preference.Preference
import cloud.readText
import logging.LogUtils
import app.bean.Result
import java.io.File
import viewmodel.ConfigViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.view.setting.BaseSetting

class SettingDebugCloud : BaseSetting<ConfigViewModel>() {

    /**
     * Captured once when the fragment is constructed, so every click below uses this same client
     * instance.
     */
    private val cloudService = SyncManager.getCurrentSyncClient()

    /**
     * Shared target of write, read, info, exists, download, move and delete.
     */
    private val testFilePath = "/test_file.txt"

    /** Runs a cloud operation in the background and logs its result. */
    private fun execute(block: () -> Result<*>) {
        // The job runs in GlobalScope, so it is not tied to the fragment and keeps running after
        // the screen closes. The outer IO coroutine only waits and logs, while the block itself
        // runs on Default.
        GlobalScope.launch(Dispatchers.IO) {
            val ret = withContext(Dispatchers.Default) {
                return@withContext block()
            }
            LogUtils.log("execute: $ret")
        }
    }

    override fun getPreferenceXml() = R.xml.setting_debug_cloud

    override fun onCreatePreferences(savedInstanceState: Bundle?) {
        // Each lookup uses ?., so a key missing from the XML just skips its setup instead of
        // throwing.
        findPreference<Preference>("__set_current_server__")?.summary = SyncManager.getCurrentServer().name
        findPreference<Preference>("__set_write_file__")?.setOnPreferenceClickListener {
            execute {
                cloudService.write(testFilePath, "hellllllo worlllllllld!".toByteArray())
            }
            // Returning true reports the click as handled.
            true
        }
        findPreference<Preference>("__set_write_file_parent_not_exists__")?.setOnPreferenceClickListener {
            execute {
                // Nested path whose parent folders the key name marks as absent, so this exercises
                // how write handles a missing parent.
                cloudService.write("/test_folder/not_exist_folder/the_file.txt",
                        "hellllllo worlllllllld!".toByteArray())
            }
            true
        }
        findPreference<Preference>("__set_read_file__")?.setOnPreferenceClickListener {
            execute {
                cloudService.readText(testFilePath)
            }
            true
        }
        findPreference<Preference>("__set_get_file_info__")?.setOnPreferenceClickListener {
            execute {
                cloudService.getInfo(testFilePath)
            }
            true
        }
        findPreference<Preference>("__set_list_root_folder__")?.setOnPreferenceClickListener {
            execute {
                // An empty path is passed, which the key name ties to listing the root folder.
                cloudService.list("")
            }
            true
        }
        findPreference<Preference>("__set_list_folder__")?.setOnPreferenceClickListener {
            execute {
                cloudService.list("/a_dada/dd_folder")
            }
            true
        }
        findPreference<Preference>("__set_check_file_exists__")?.setOnPreferenceClickListener {
            execute {
                cloudService.exists(testFilePath)
            }
            true
        }
        findPreference<Preference>("__set_check_file_not_exists__")?.setOnPreferenceClickListener {
            execute {
                cloudService.exists("/any_file.txt")
            }
            true
        }
        findPreference<Preference>("__set_upload_file__")?.setOnPreferenceClickListener {
            execute {
                val file = File.createTempFile("hello", "world")
                // The finally block deletes the temp file whether upload returns or throws; a
                // thrown exception still escapes the block and ends the coroutine before anything
                // is logged.
                try {
                    file.writeBytes("hello world".toByteArray())
                    cloudService.upload(file, "/test_upload.txt")
                } finally {
                    file.delete()
                }
            }
            true
        }
        findPreference<Preference>("__set_download_file__")?.setOnPreferenceClickListener {
            execute {
                val file = File.createTempFile("hello", "world")
                try {
                    val result = cloudService.download(testFilePath, file)
                    // The size and existence are logged before finally deletes the file, so this
                    // is the only record of what download wrote locally.
                    LogUtils.log("file [${file.exists()}][${file.length()}]")
                    // Returned as the lambda's value, so execute logs the download result itself.
                    result
                } finally {
                    file.delete()
                }
            }
            true
        }
        findPreference<Preference>("__set_move_file__")?.setOnPreferenceClickListener {
            execute {
                cloudService.move(testFilePath, "/test_file_moved.txt")
            }
            true
        }
        findPreference<Preference>("__set_move_file_not_exists__")?.setOnPreferenceClickListener {
            execute {
                // Same source as the plain move, but the destination sits in the folder used by
                // the list action.
                cloudService.move(testFilePath, "/a_dada/dd_folder/test_file_moved.txt")
            }
            true
        }
        findPreference<Preference>("__set_delete_file__")?.setOnPreferenceClickListener {
            execute {
                cloudService.delete(testFilePath)
            }
            true
        }
    }
}
