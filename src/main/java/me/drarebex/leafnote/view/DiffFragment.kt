/*
 * Shows two editable texts side by side, filled from the view model's diff result, and lets the
 * user copy the left text over the right and then apply the right text. On view creation it sets
 * up the views, subscribes to two view-model streams, passes its launch arguments to the view
 * model and then asks for a refresh. The two companion start methods choose the launch arguments:
 * a sync flag plus a failure, or current and history strings. The dialog field is shared by all
 * info, success and error handlers, which open or dismiss it.
 */
package me.drarebex.leafnote.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.tracking.TrackedScreen
import app.viewmodel.DiffViewModel
import app.sync.SyncFailure
import app.net2.Net
import app.config.TrackManager
import app.common2.textOf
import ai.FailureManager
import app.image3.EditorManager
import app.blur.dismissDialog
import app.blur.dismissIfShowing
import confirm.showConfirmDialog
import app.dialog2.createMessageDialog
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import extensions.showToast
import extensions.onClick
import ui.BackgroundKt
import livedata.ObserverBuilder
import livedata.StickySource
import colors.ThemeColors
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentDiffBinding
import me.drarebex.leafnote.theme.ThemeFragment

@TrackedScreen(name = "diff")
class DiffFragment : ThemeFragment<DiffViewModel, FragmentDiffBinding>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this flag the fragment's menu callbacks below are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menuDiff, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The link item opens another container page for the diff URL; the method still falls
            // through to super and returns its value.
            R.id.idDiffLink -> FragmentContainer.start(requireActivity(), Net.diffUrl(), ResourceUtils.getString(R.string.stringIdDiffLinkTitle))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        TrackManager.trackLegacy("diff_entry")
        setupViews()
        bindObservers()
        // Arguments reach the view model after both observers are bound and before refresh is
        // requested.
        applyArguments()
        vm().refresh()
    }

    /**
     * Holds the message dialog opened by the latest info state; a second info state replaces the
     * reference without dismissing the earlier dialog.
     */
    private var dialog: Dialog? = null

    private fun bindObservers() {
        // A success on the text stream dismisses any message dialog and leaves the screen by
        // pressing back.
        val textObservable = vm().observeAs(CharSequence::class.java)
        val textBuilder = ObserverBuilder<CharSequence>()
        textBuilder.onSuccess {
            dismissIfShowing(dialog)
            activity?.onBackPressed()
        }
        textBuilder.onError {
            showToast(it.message)
            dismissIfShowing(dialog)
        }
        textBuilder.onInfo {
            dialog = requireContext().createMessageDialog(R.string.stringIdNoDiffs)
        }
        // The three-argument overload is used only when the builder is not sticky and the source
        // is a StickySource, so it always receives false.
        if (!textBuilder.sticky && textObservable is StickySource) {
            textObservable.observe(this, textBuilder.sticky, textBuilder.build())
        } else {
            textObservable.observe(this, textBuilder.build())
        }

        val diffObservable = vm().observeAs(FailureManager.DiffResult::class.java)
        val diffBuilder = ObserverBuilder<FailureManager.DiffResult>()
        diffBuilder.onSuccess {
            // The left side goes into editText1 and the right into editText2, the editor that
            // apply and the returned result read from.
            binding.editText1.setText(it.data.left)
            binding.editText2.setText(it.data.right)
            dismissIfShowing(dialog)
        }
        diffBuilder.onError {
            showToast(it.message)
            dismissIfShowing(dialog)
        }
        diffBuilder.onInfo {
            dialog = requireContext().createMessageDialog(R.string.stringIdNoHistory)
        }
        if (!diffBuilder.sticky && diffObservable is StickySource) {
            diffObservable.observe(this, diffBuilder.sticky, diffBuilder.build())
        } else {
            diffObservable.observe(this, diffBuilder.build())
        }
    }

    private fun setupViews() {
        EditorManager.scrollEditor(binding.scrollView1.getFastScrollDelegate())
        EditorManager.scrollEditor(binding.scrollView2.getFastScrollDelegate())
        binding.listShadowView.alpha = 1f
        // Rounded background in the theme's attribute colour, with a 20 dp radius converted to
        // pixels.
        binding.translateIcon.background = BackgroundKt.roundedDrawable(ThemeColors.resolveAttrColor(requireContext(), R.attr.attrThemeColor), DimenUtils.dpToPx(20f).toFloat())
        binding.translateIcon.onClick {
            // Confirming replaces the right editor's text with the left editor's text.
            showConfirmDialog(content = ResourceUtils.getString(R.string.stringIdCopyTitle), confirm = ResourceUtils.getString(R.string.stringIdCopy), onConfirm = {
                binding.editText2.setText(binding.editText1.text)
                dismissDialog(it)
            }).show(childFragmentManager, "copy-confirm")
        }
        binding.applyButton.onClick {
            // The failure check and the current/history check are independent, so one tap can run
            // both.
            val f = vm().getFailure()
            if (f != null) {
                vm().showFailure(requireContext(), binding.editText2.textOf(), f)
            }
            if (vm().getCurrent() != null && vm().getHistory() != null) {
                showHistoryConfirm()
            }
        }
    }

    private fun applyArguments() {
        // With no arguments the view model receives nothing and refresh runs on its existing
        // state.
        val bundle = arguments ?: return
        vm().readArguments(bundle)
    }

    private fun showHistoryConfirm() {
        showConfirmDialog(content = ResourceUtils.getString(R.string.stringIdHistoryConfirm), onConfirm = {
            dismissDialog(it)
            Intent().apply {
                // The result carries the right editor's text, the same text the failure path
                // passes to showFailure.
                putExtra(RESULT_KEY, binding.editText2.textOf())
            }.also {
                // The result is set before the back press so the caller receives it when this
                // screen closes.
                activity?.setResult(Activity.RESULT_OK, it)
            }
            activity?.onBackPressed()
        }).show(childFragmentManager, "history-confirm")
    }

    companion object {

        /**
         * Sync launch: the failure travels as a bundle argument and the result is not requested.
         */
        @JvmStatic
        fun startSync(context: Context, failure: SyncFailure, sync: Boolean) {
            FragmentContainer.forClassWithTitle(DiffFragment::class.java, ResourceUtils.getString(R.string.stringIdSyncTitle))
                .withArg(ARG_KEY_SYNC, sync)
                .withArg(ARG_KEY_FAILURE, failure)
                .start(context)
        }

        @JvmStatic
        fun startHistory(fragment: Fragment, current: String, history: String) {
            // History launch; the calling fragment gets the applied text back under RESULT_KEY
            // with request code 17.
            FragmentContainer.forClassWithTitle(DiffFragment::class.java, ResourceUtils.getString(R.string.stringIdHistoryTitle))
                .withString(ARG_KEY_CURRENT, current)
                .withString(ARG_KEY_HISTORY, history)
                .startForResult(fragment, 17)
        }

        /**
         * Argument keys read by the view model from the bundle in applyArguments.
         */
        const val ARG_KEY_SYNC = "__arg_key_sync__"
        const val ARG_KEY_FAILURE = "__arg_key_failure__"

        const val ARG_KEY_CURRENT = "__arg_key_current__"
        const val ARG_KEY_HISTORY = "__arg_key_history__"

        /**
         * Intent extra key for the text returned by showHistoryConfirm.
         */
        const val RESULT_KEY = "__result"
    }
}
