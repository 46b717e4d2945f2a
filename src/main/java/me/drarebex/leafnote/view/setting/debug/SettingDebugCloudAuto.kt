/*
 * Shows a debug settings screen for the cloud auto tests. It labels the current sync server,
 * starts every test on click, and mirrors the view model's running flag and result list into
 * preferences. Two LiveData observers feed one status updater, and each reads the other's latest
 * value, so the text matches whichever source emits last. Observers are registered only when the
 * host is an AppCompatActivity.
 */
package me.drarebex.leafnote.view.setting.debug

import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceCategory
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import cloudauto.CloudAutoViewModel
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.view.setting.BaseSetting
import ui.BackgroundKt as DrawableHelper
import app.extensions.ResourceUtils as ResourceHelper

class SettingDebugCloudAuto : BaseSetting<CloudAutoViewModel>() {

    override fun getPreferencesResId(): Int = R.xml.setting_debug_cloud_auto

    override fun setupPreferences(savedInstanceState: Bundle?) {
        findPreferenceByKey("__set_current_server__")?.summary = SyncManager.getCurrentServer().getDisplayName()

        // Returning true marks the click as handled; the running observer then disables this entry
        // until the run ends.
        findPreferenceByKey("__set_run_all__")?.setOnPreferenceClickListener {
            viewModel.runAllTests()
            true
        }

        (activity as? AppCompatActivity)?.let { owner ->
            viewModel.running.observe(owner, Observer { isRunning ->
                val running = isRunning == true
                updateStatusSummary(running, viewModel.testResults.value.orEmpty())
                findPreferenceByKey("__set_run_all__")?.isEnabled = !running
            })
            viewModel.testResults.observe(owner, Observer { results ->
                val items = results.orEmpty()
                refreshTestResults(items)
                updateStatusSummary(viewModel.running.value == true, items)
            })
        }
    }

    @Suppress("DEPRECATION")
    private fun refreshTestResults(results: List<CloudAutoViewModel.TestResult>) {
        // Only the entry count is reconciled against the list. Extra entries are removed from the
        // end, then missing ones are appended from the matching index. With 3 shown and 5 results,
        // results[3] and results[4] are added; with 5 shown and 2 results, the last three are
        // removed.
        val category = findPreferenceByKey("__set_test_results__") as PreferenceCategory? ?: return
        while (category.preferenceCount > results.size) {
            category.removePreference(category.getPreference(category.preferenceCount - 1))
        }
        for (index in category.preferenceCount until results.size) {
            category.addPreference(createTestPreference(results[index]))
        }
    }

    @Suppress("DEPRECATION")
    private fun updateStatusSummary(running: Boolean, results: List<CloudAutoViewModel.TestResult>) {
        // Running takes priority over any results; otherwise 5 results with 3 passed give Done.
        // 3/5 passed, 2 failed.
        val summary = when {
            running -> "Running..."
            results.isEmpty() -> "Not running"
            else -> {
                val passed = results.count { it.passed }
                if (passed == results.size) "Done. All $passed tests passed"
                else "Done. $passed/${results.size} passed, ${results.size - passed} failed"
            }
        }
        findPreferenceByKey("__set_test_status__")?.summary = summary
    }

    @Suppress("DEPRECATION")
    private fun createTestPreference(result: CloudAutoViewModel.TestResult): Preference {
        return Preference(activity).apply {
            title = result.title
            // Failed entries join whichever of request and response are non-empty with a colon,
            // falling back to Failed when both are null or empty.
            if (!result.passed) summary = listOf(result.request, result.response).filterNot { it.isNullOrEmpty() }.joinToString(" : ").ifEmpty { "Failed" }
            icon = if (result.passed)
                DrawableHelper.tintDrawable(ResourceHelper.getDrawable(R.drawable.ic_test_passed), ResourceHelper.getColor(R.color.test_passed))
            else
                DrawableHelper.tintDrawable(ResourceHelper.getDrawable(R.drawable.ic_test_failed), ResourceHelper.getColor(R.color.test_failed))
            // Kept out of the shared preferences store, since these entries only display results.
            isPersistent = false
        }
    }


}
