/*
 * Presents notes as swipeable pages for review. The view model's notes LiveData fills the pager
 * adapter, and the empty view covers the pager until a non-empty list arrives. Each page selection
 * updates the position counter and passes the note to NoteRepo.restoreNote, at most once per note
 * path. Toolbar items close the screen or open an info dialog. A separate guide dialog is shown
 * until its confirm button is pressed once.
 */
package me.drarebex.leafnote.view.review

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import app.tracking.TrackedScreen
import app.viewmodel.ReviewViewModel
import app.reviewlist.ReviewNoteAdapter
import app.image3.NoteManager
import app.notes.repo.NoteRepo
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.drarerio.DialogStyle
import dialogs.createInfoDialog
import app.drarerio.showInActivity
import dialogcontent.InfoContent
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import extensions.TagUtils
import colors.blendColor
import extensions.tintDrawable
import intent.IntentBuilder
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityReviewBinding
import me.drarebex.leafnote.theme.ThemeActivity
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.uix.common.bean.TextStyleBeanBuilder
import me.drarebex.utils.store.KV

@TrackedScreen(name = "review")
class ReviewActivity : ThemeActivity<ReviewViewModel, ActivityReviewBinding>() {

    companion object {
        @JvmStatic fun start(context: Context) {
            IntentBuilder.of(ReviewActivity::class.java).start(context)
        }
    }

    /**
     * Built lazily on first use in setupViews. Tapping a page opens that note through NoteManager,
     * with this activity as the context.
     */
    val adapter: ReviewNoteAdapter by lazy {
        ReviewNoteAdapter {
            NoteManager.INSTANCE.openNote(this, it)
        }
    }

    /**
     * Views and the LiveData observer are wired first. Only then is loading shown and the view
     * model asked to observe notes, so any delivered list finds the adapter and empty view ready.
     */
    override fun doCreate(savedInstanceState: Bundle?) {
        setupViews()
        observeNotes()

        binding.emptyView.showLoading()
        viewModel.observeNotes()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The back arrow is tinted white on a dark theme and black otherwise.
        supportActionBar?.setHomeAsUpIndicator(tintDrawable(ResourceUtils.getDrawable(R.drawable.ic_arrow_back),
            if (ThemeUtils.getInstance().getTheme().isDarkTheme) Color.WHITE else Color.BLACK))

        binding.viewPager.adapter = adapter
        // Keeps up to three pages on each side of the current one bound, so swiping to a nearby
        // note does not rebuild its page.
        binding.viewPager.offscreenPageLimit = 3
    }

    private fun observeNotes() {
        viewModel.notes.observe(this) {
            // An empty list only shows the empty view and leaves the adapter's existing data
            // untouched.
            if (it.isEmpty()) {
                binding.emptyView.show()
            } else {
                adapter.setNewData(it)
                binding.emptyView.hide()
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Paths of the notes already handed to the repository while paging.
            val displayedPaths = mutableSetOf<String>()
            override fun onPageSelected(position: Int) {
                // The counter is 1-based. Position 2 of five notes shows "3/5". If notes is still
                // null it shows "3/0".
                binding.tvIndex.text = "${position + 1}/${viewModel.notes.value?.size ?: 0}"
                val note = viewModel.notes.value?.getOrNull(position)
                // getOrNull skips positions past the list. The set means revisiting a page by
                // swiping back does not call restoreNote again for the same path.
                if (note != null && !displayedPaths.contains(note.path)) {
                    displayedPaths.add(note.path)
                    NoteRepo.instance().restoreNote(note)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_review, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            // The info item shows its dialog and then falls through to the superclass result.
            R.id.item_info -> showInfoDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showInfoDialog() {
        createInfoDialog(
            title = ResourceUtils.getString(R.string.review_info_title),
            content = ResourceUtils.getString(R.string.review_info_content),
            gravity = Gravity.START
        ).showInActivity(this)
    }

    fun showReviewGuide() {
        // The flag is written only by the confirm button, so closing the dialog any other way lets
        // the guide appear on the next call.
        if (KV.get().getBoolean("__is_review_guide_displayed__", false)) return
        val skipToRateAppDialog = TagUtils.newTag()
        val keyColorStyle = ThemeUtils.getInstance().getTheme()
        val danger = DialogStyle.getLockState(false)
        val dialogBuilder = MenuDialog.Builder()
        dialogBuilder.isDarkTheme = keyColorStyle.isDarkTheme
        // The theme background is blended with the dialog's default color rather than used
        // directly.
        dialogBuilder.backgroundColor = keyColorStyle.backgroundColor.blendColor(
            MenuDialog.Colors.default
        )
        dialogBuilder.lockState = danger
        dialogBuilder.infoContent = InfoContent.Builder().apply {
            title = ResourceUtils.getString(R.string.review_guide_title)
            titleStyle = TextStyleBeanBuilder()
                .withSize(18f)
                .withGravity(Gravity.CENTER)
                .withTypeFace(Typeface.BOLD)
                .build()
            content = ResourceUtils.getString(R.string.review_guide_content)
            contentStyle = TextStyleBeanBuilder()
                .withSize(15f)
                .withGravity(Gravity.CENTER)
                .build()
            lottie = "lottie_write.lottie"
            lottieHeight = DimenUtils.dp(130f)
        }.build()
        dialogBuilder.setPositiveButton(R.string.text_confirm) { dialog, _, _ ->
            KV.get().put("__is_review_guide_displayed__", true)
            dialog.dismissDialog()
        }
        // A fresh tag from TagUtils is used as the fragment tag for each show.
        dialogBuilder.build().show(supportFragmentManager, skipToRateAppDialog)
    }
}
