/*
 * Binds a mixed list of folders, notes and images to recycled rows of a multi-type quick adapter,
 * picking one of eight row layouts by each item's viewType. convert hands each row to a per-type
 * binder, which fills text, icons, fonts and Glide image loads, and then calls applyItemStyle to
 * set scale, alpha and highlight from selectionMode and the item's isSelected flag. Selection
 * state lives on the ListItem objects in data, so toggleSelection, the selectionMode setter and
 * selectedItems all read or write the same flags. Display options come from the shared
 * NoteListManager object and colors from the theme captured at construction. When an image load
 * changes a row's geometry, the OnLayoutChangedListener is notified.
 */
package me.drarebex.leafnote.view.homepage

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.adapter.BaseViewHolderKt.setTextSize
import app.adapter.BaseViewHolderKt.setViewBackground
import app.adapter.BaseViewHolderKt.setViewVisible
import app.common2.DateFormatStyle
import app.common2.fileToUri
import app.common2.formatDate
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.colorWithAlpha
import app.extensions.hide
import app.extensions.show
import app.extensions.tintDrawable2
import app.font.FontManager
import app.homepage.NoteListManager
import app.viewext.addRequestListener
import eltetro.ListItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import drawables.roundedBackground
import me.drarebex.leafnote.R
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.uix.widget.layout.FlowLayout
import transformation.RoundedCornersTransform
import java.io.File
import java.util.Date

/**
 * The layout-change listener is required because cover and thumbnail callbacks report geometry
 * changes through it. The tag listener is optional: with null, tag chips are still built but
 * clicking them does nothing.
 */
class NotesAdapter(
        private val onLayoutChangedDynamically: OnLayoutChangedListener,
        private val onTagClickListener: OnTagClickListener? = null
) : BaseMultiItemQuickAdapter<ListItem, BaseViewHolder>(ArrayList()) {

    /**
     * View type ids that init maps to layouts and convert dispatches on. They must match the
     * viewType values set on ListItem; TYPE_FOLDER, TYPE_NOTE_SIMPLE and TYPE_IMAGE_SIMPLE share
     * one layout and differ only in how they are bound.
     */
    companion object {
        const val TYPE_FOLDER = 0
        const val TYPE_NOTE = 1
        const val TYPE_IMAGE = 2
        const val TYPE_IMAGE_SIMPLE = 3
        const val TYPE_NOTE_SIMPLE = 4
        const val TYPE_PLACEHOLDER = 5
        const val TYPE_IMAGE_LARGE = 6
        const val TYPE_NOTE_LARGE = 7
    }

    /**
     * Assigned once in init and not reassigned anywhere in this class, so colors reflect the theme
     * that was active when the adapter was created.
     */
    private var themeStyle: ThemeStyle

    /**
     * Resolves to the NoteListManager object itself, so reading manager and reading
     * NoteListManager directly, as the binders do, give the same settings.
     */
    private val manager: NoteListManager by lazy { NoteListManager }
    /**
     * Pixel sizes for tag chip padding, margins and corner radius, converted from dp once per
     * adapter.
     */
    private val gapSmall = DimenUtils.dpToPx(4f)
    private val gapTiny = DimenUtils.dpToPx(2f)

    /**
     * Row styling in applyItemStyle depends on this flag for every row, so any change refreshes
     * the whole list.
     */
    var selectionMode: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Leaving selection mode drops every item's isSelected flag, so re-entering the mode
            // starts with nothing selected and selectedItems returns empty.
            if (!value) {
                // Clear all selections
                for (item in data) {
                    item.isSelected = false
                }
            }
            notifyDataSetChanged()
        }

    /**
     * Builds a new list on each read by scanning data in adapter order; changes to it do not
     * affect the adapter.
     */
    val selectedItems: List<ListItem>
        get() {
            val selected = ArrayList<ListItem>()
            for (item in data) {
                if (item.isSelected) {
                    selected.add(item)
                }
            }
            return selected
        }

    interface OnTagClickListener {
        fun onTagClick(tag: String)
    }

    interface OnLayoutChangedListener {
        fun onLayoutChanged()
    }

    /**
     * Registers a layout for every TYPE_ constant; a viewType outside this set has no layout
     * registered here.
     */
    init {
        this.themeStyle = ThemeUtils.getInstance().theme
        addItemType(TYPE_FOLDER, R.layout.layoutSimpleItem)
        addItemType(TYPE_NOTE, R.layout.layoutNoteItem)
        addItemType(TYPE_IMAGE, R.layout.layoutImageItem)
        addItemType(TYPE_NOTE_SIMPLE, R.layout.layoutSimpleItem)
        addItemType(TYPE_IMAGE_SIMPLE, R.layout.layoutSimpleItem)
        addItemType(TYPE_NOTE_LARGE, R.layout.layoutNoteLargeItem)
        addItemType(TYPE_IMAGE_LARGE, R.layout.layoutImageLargeItem)
        addItemType(TYPE_PLACEHOLDER, R.layout.layoutPlaceholder)
    }

    /**
     * Recycled holders keep whatever the previous item set, so each binder overwrites its own
     * views and applyItemStyle then resets scale, alpha, foreground and background for every type,
     * placeholders included.
     */
    override fun convert(helper: BaseViewHolder, item: ListItem) {
        when (item.viewType) {
            TYPE_FOLDER -> convertFolder(helper, item)
            TYPE_NOTE -> convertNote(helper, item)
            TYPE_IMAGE -> convertImage(helper, item)
            TYPE_NOTE_SIMPLE -> convertNoteSimple(helper, item)
            TYPE_IMAGE_SIMPLE -> convertImageTitle(helper, item)
            TYPE_NOTE_LARGE -> convertNoteLarge(helper, item)
            TYPE_IMAGE_LARGE -> convertImagePreview(helper, item)
            // Placeholders skip binding but still reach applyItemStyle below, which clears any
            // leftover selection styling.
            TYPE_PLACEHOLDER -> {
                // Placeholder items don't need any configuration
            }
        }
        applyItemStyle(helper, item)
    }

    /**
     * folder!! throws if a folder-type item carries no folder. Missing counts are shown as 0 in
     * the info text.
     */
    fun convertFolder(helper: BaseViewHolder, item: ListItem) {
        val showCheckbox = NoteListManager.isShowCheckbox
        val accentColor = themeStyle.accentColor
        val folder = item.folder!!
        helper.setText(R.id.itemTitle, folder.name)
        helper.setText(R.id.infoText, String.format(
                ResourceUtils.getString(R.string.folderInfoFormat),
                item.noteCount ?: 0,
                item.imageCount ?: 0,
                item.attachmentCount ?: 0
        ))
        helper.setImageDrawable(R.id.folderIcon, ResourceUtils.drawable(R.drawable.folderDrawable).tintDrawable2(accentColor))
        helper.getView<View>(R.id.folderIcon).background = accentColor.colorWithAlpha(0.1f).roundedBackground(DimenUtils.dpToPx(5f))
        // Checkbox visibility is driven by two flags: whether this item is selectable and whether
        // the manager's checkbox setting is on.
        setViewVisible(helper, R.id.checkbox, !item.isSelectable || !showCheckbox)
        helper.addOnClickListener(R.id.clickTarget)
        helper.getView<View>(R.id.itemTitle).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.infoText).run { FontManager.applyFontToTextView(this as TextView) }
    }

    /**
     * Full-size image card: title, type icon and optional modified date, with the file loaded by
     * Glide as a center-cropped, rounded cover.
     */
    fun convertImage(helper: BaseViewHolder, item: ListItem) {
        val showCheckbox = NoteListManager.isShowCheckbox
        helper.setImageResource(R.id.typeIcon, item.image!!.type.iconRes)
        helper.setText(R.id.titleText, item.image!!.title)
        helper.setText(R.id.dateText, String.format(ResourceUtils.getString(R.string.lastModifiedFormat), Date(item.image!!.lastModified).formatDate(DateFormatStyle.DATE_ONLY)))
        helper.getView<View>(R.id.titleText).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.dateText).run { FontManager.applyFontToTextView(this as TextView) }
        setViewVisible(helper, R.id.dateText, !manager.isShowDate)
        setViewVisible(helper, R.id.checkbox, !item.isSelectable || !showCheckbox)
        setViewVisible(helper, R.id.selectMark, !item.isSelectable || !showCheckbox)
        // Forces the cover visible again, since the holder may have come from a row where it was
        // hidden.
        helper.getView<View>(R.id.coverImage).visibility = View.VISIBLE
        Glide.with(mContext)
                .load(fileToUri(File(item.image!!.path)))
                .apply(RequestOptions()
                        .transforms(CenterCrop(), RoundedCornersTransform(DimenUtils.dpToPx(5f), 0, 0)))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(helper.getView<ImageView>(R.id.coverImage))
    }

    /**
     * Standard note card: title, preview, optional date prefix and an optional cover. A cover
     * whose earlier load failed is not retried.
     */
    fun convertNote(helper: BaseViewHolder, item: ListItem) {
        val showCheckbox = NoteListManager.isShowCheckbox
        helper.setImageResource(R.id.typeIcon, item.note!!.type.iconRes)
        helper.setText(R.id.titleText, item.note!!.getDisplayTitle())
        helper.setText(R.id.previewText, item.note!!.displayPreview)
        helper.getView<View>(R.id.titleText).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.previewText).run { FontManager.applyFontToTextView(this as TextView) }
        // The preview visibility flag combines an empty preview with the date setting, because
        // with dates on the preview text holds the date even when the note preview is empty.
        setViewVisible(helper, R.id.previewText, TextUtils.isEmpty(item.note!!.displayPreview) && !manager.isShowDate)
        setViewVisible(helper, R.id.coverImage, item.note!!.coverUri == null || item.note!!.coverLoadFailed)
        setViewVisible(helper, R.id.checkbox, !item.isSelectable || !showCheckbox)
        setViewVisible(helper, R.id.selectMark, !item.isSelectable || !showCheckbox)

        // With dates on, the preview becomes date, four spaces, then the preview text. The date is
        // the header date or, when that is null, the lastModified timestamp; a null preview adds
        // nothing after the spaces.
        if (manager.isShowDate) {
            val date = item.note!!.header.date ?: Date(item.note!!.lastModified)
            val content = date.formatDate(DateFormatStyle.DATE_ONLY)
            val ssb = SpannableStringBuilder()
            ssb.append(content).append("    ").append(item.note!!.displayPreview ?: "")
            helper.setText(R.id.previewText, ssb)
        } else {
            helper.setText(R.id.previewText, item.note!!.displayPreview)
        }

        val coverImage = helper.getView<ImageView>(R.id.coverImage)
        val coverContainer = helper.getView<View>(R.id.coverContainer)

        // A cover is loaded only when a URI exists and no earlier attempt failed. coverLoadFailed
        // is stored on the note, so it survives rebinding and later binds take the else branch.
        if (item.note!!.coverUri != null && !item.note!!.coverLoadFailed) {
            Glide.with(coverImage)
                    .asBitmap()
                    .load(item.note!!.coverUri)
                    .addRequestListener({ _, _, _, _ ->
                        item.note!!.coverLoadFailed = true
                        // On failure the flag is set, the cover is hidden and the container's end
                        // margin drops to 0 so its text spans the full width. The listener is then
                        // told, because the row's height or width may have changed after it was
                        // laid out.
                        helper.setGone(R.id.coverImage, false)
                        val layoutParams = coverContainer.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.setMarginEnd(0)
                        coverContainer.layoutParams = layoutParams
                        onLayoutChangedDynamically.onLayoutChanged()
                        false
                    }, { _, _, _, _, _ ->
                        val layoutParams = coverContainer.layoutParams as RelativeLayout.LayoutParams
                        // On success the container's end margin is set to the cover's layout
                        // width, reserving room beside the text for the image.
                        layoutParams.setMarginEnd(coverImage.layoutParams.width)
                        coverContainer.layoutParams = layoutParams
                        false
                    })
                    .into(coverImage)
        } else {
            // Clearing cancels any pending load started for the previous item on this recycled
            // view, so a late result cannot fill a row that has no cover.
            Glide.with(coverImage).clear(coverImage)
            val layoutParams = coverContainer.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMarginEnd(0)
            coverContainer.layoutParams = layoutParams
        }
    }

    /**
     * Large note card with its own rounded background, badges, up to four thumbnails and clickable
     * tag chips. applyItemStyle leaves that background alone in normal mode.
     */
    @SuppressLint("SetTextI18n")
    fun convertNoteLarge(helper: BaseViewHolder, item: ListItem) {
        helper.itemView.background = themeStyle.foregroundColor.colorWithAlpha(0.8f).roundedBackground(DimenUtils.dpToPxRadius(10f))
        helper.getView<View>(R.id.dateText).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.topBadge).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.titleText).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.previewText).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.subtitle).run { FontManager.applyFontToTextView(this as TextView) }

        // The true == comparison treats a null note or null flag as not encrypted, so the lock is
        // gone unless isEncrypted is true.
        helper.setGone(R.id.encryptedLock, true == item.note?.isEncrypted)
        val date = item.note!!.header.date ?: Date(item.note!!.lastModified)
        helper.setText(R.id.dateText, date.formatDate(DateFormatStyle.DATE_ONLY))
        // The top badge is tied to header.top being null. The badge gets an accent-colored rounded
        // background on every bind.
        setViewVisible(helper, R.id.topBadge, item.note!!.header.top == null)
        setViewBackground(helper, R.id.topBadge, themeStyle.accentColor.roundedBackground(DimenUtils.dpToPxRadius(3f)))

        val title = item.note!!.header.title
        helper.setText(R.id.titleText, title)
        // The flag passed is true when the title is empty or equals the file name, which the
        // subtitle already shows.
        setViewVisible(helper, R.id.titleText, TextUtils.isEmpty(title) || TextUtils.equals(title, item.note!!.fileName))

        helper.setText(R.id.previewText, item.note!!.displayPreview)
        setViewVisible(helper, R.id.previewText, TextUtils.isEmpty(item.note!!.displayPreview))
        helper.setImageResource(R.id.typeIcon, item.note!!.type.iconRes)
        helper.setText(R.id.subtitle, item.note!!.fileName)

        val showCheckbox = NoteListManager.isShowCheckbox
        setViewVisible(helper, R.id.checkbox, !item.isSelectable || !showCheckbox)
        setViewVisible(helper, R.id.selectMark, !item.isSelectable || !showCheckbox)

        helper.getView<View>(R.id.imageContainer).visibility = if (item.note!!.imageUris.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Example: six image URIs make the badge visible with text "2+". With three URIs the text
        // would read "-1+", but the badge stays gone because the count is not above 4.
        val imageUrisCount = if (item.note!!.imageUris != null) item.note!!.imageUris!!.size else 0
        helper.getView<AppCompatTextView>(R.id.badgeCount).visibility = if (imageUrisCount > 4) View.VISIBLE else View.GONE
        helper.getView<AppCompatTextView>(R.id.badgeCount).text = "${imageUrisCount - 4}+"
        // Slots beyond the list get null from getOrNull, which loadThumbnail clears and hides.
        // With two URIs, the cover and thumbnail2 load and thumbnails 3 and 4 are hidden.
        loadThumbnail(helper.getView(R.id.coverImage), item.note!!.imageUris?.getOrNull(0))
        loadThumbnail(helper.getView(R.id.thumbnail2), item.note!!.imageUris?.getOrNull(1))
        loadThumbnail(helper.getView(R.id.thumbnail3), item.note!!.imageUris?.getOrNull(2))
        loadThumbnail(helper.getView(R.id.thumbnail4), item.note!!.imageUris?.getOrNull(3))

        val tagLayout = helper.getView<FlowLayout>(R.id.tagLayout)
        val tags = item.note!!.allTags
        // Tags are rebuilt from scratch on each bind; removeAllViews is needed because the
        // recycled FlowLayout still holds the previous note's chips.
        if (tags.isEmpty()) {
            tagLayout.hide()
        } else {
            tagLayout.show()
            tagLayout.removeAllViews()
            for (tag in tags) {
                val tagView = AppCompatTextView(tagLayout.context)
                tagView.text = "# $tag"
                tagView.textSize = 12f
                tagView.setTextColor(themeStyle.accentColor)
                tagView.setPadding(gapSmall, gapTiny, gapSmall, gapTiny)
                val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.setMarginEnd(gapSmall)
                lp.topMargin = gapSmall
                tagView.layoutParams = lp
                tagView.background = themeStyle.accentColor.colorWithAlpha(0.1f).roundedBackground(gapSmall)
                // Each chip captures its own tag string and forwards it to the optional listener.
                tagView.setOnClickListener { onTagClickListener?.onTagClick(tag) }
                tagLayout.addView(tagView)
            }
        }
    }

    /**
     * Compact note row in the shared simple layout. A row without a note is not configured here,
     * though convert still styles it afterwards.
     */
    fun convertNoteSimple(helper: BaseViewHolder, item: ListItem) {
        if (item.note == null) return

        val showCheckbox = NoteListManager.isShowCheckbox
        val imageTintColor = themeStyle.imageTintColor

        setTextSize(helper, R.id.itemTitle, 16f)
        helper.setText(R.id.itemTitle, item.note!!.getDisplayTitle())
        // setGone shows infoText only when dates are enabled; the date text comes from the header
        // date, falling back to lastModified.
        helper.setGone(R.id.infoText, manager.isShowDate)
        if (manager.isShowDate) {
            val date = item.note!!.header.date ?: Date(item.note!!.lastModified)
            helper.setText(R.id.infoText, date.formatDate(DateFormatStyle.DATE_ONLY))
        }
        // The note type icon is tinted with the theme's image tint and given a faint rounded
        // backing of the same color at 10% alpha.
        helper.setImageDrawable(R.id.folderIcon, ResourceUtils.drawable(item.note!!.type.iconRes).tintDrawable2(imageTintColor))
        helper.getView<View>(R.id.folderIcon).background = imageTintColor.colorWithAlpha(0.1f).roundedBackground(DimenUtils.dpToPx(5f))
        setViewVisible(helper, R.id.checkbox, !item.isSelectable || !showCheckbox)
        helper.addOnClickListener(R.id.clickTarget)
        helper.getView<View>(R.id.itemTitle).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.infoText).run { FontManager.applyFontToTextView(this as TextView) }
    }

    /**
     * Large image card, styled like the large note card. Its background is set here on each bind
     * and preserved by applyItemStyle in normal mode.
     */
    fun convertImagePreview(helper: BaseViewHolder, item: ListItem) {
        helper.itemView.background = themeStyle.foregroundColor.colorWithAlpha(0.8f).roundedBackground(DimenUtils.dpToPxRadius(10f))
        helper.setText(R.id.dateText, Date(item.image!!.lastModified).formatDate(DateFormatStyle.DATE_ONLY))
        helper.setImageResource(R.id.typeIcon, item.image!!.type.iconRes)
        helper.setText(R.id.subtitle, item.image!!.title)

        helper.getView<View>(R.id.coverImage).visibility = View.VISIBLE

        val showCheckbox = NoteListManager.isShowCheckbox
        setViewVisible(helper, R.id.checkbox, !item.isSelectable || !showCheckbox)
        setViewVisible(helper, R.id.selectMark, !item.isSelectable || !showCheckbox)

        helper.getView<View>(R.id.dateText).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.subtitle).run { FontManager.applyFontToTextView(this as TextView) }

        // Same load as convertImage: the file path becomes a URI, is center-cropped and rounded,
        // and both listener callbacks leave Glide's default handling in place.
        Glide.with(mContext)
                .load(fileToUri(File(item.image!!.path)))
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCornersTransform(DimenUtils.dpToPx(5f), 0, 0)))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(helper.getView<ImageView>(R.id.coverImage))
    }

    /**
     * Compact image row in the shared simple layout, showing the title and optionally a formatted
     * modified date. A row without an image is not configured here.
     */
    fun convertImageTitle(helper: BaseViewHolder, item: ListItem) {
        if (item.image == null) return

        val showCheckbox = NoteListManager.isShowCheckbox
        val imageTintColor = themeStyle.imageTintColor

        setTextSize(helper, R.id.itemTitle, 16f)
        helper.setText(R.id.itemTitle, item.image!!.title)
        helper.setGone(R.id.infoText, manager.isShowDate)
        if (manager.isShowDate) {
            helper.setText(R.id.infoText, String.format(ResourceUtils.getString(R.string.lastModifiedFormat), Date(item.image!!.lastModified).formatDate(DateFormatStyle.DATE_ONLY)))
        }
        helper.setImageDrawable(R.id.folderIcon, ResourceUtils.drawable(item.image!!.type.iconRes).tintDrawable2(imageTintColor))
        helper.getView<View>(R.id.folderIcon).background = imageTintColor.colorWithAlpha(0.1f).roundedBackground(DimenUtils.dpToPx(5f))
        setViewVisible(helper, R.id.checkbox, !item.isSelectable || !showCheckbox)
        helper.addOnClickListener(R.id.clickTarget)
        helper.getView<View>(R.id.itemTitle).run { FontManager.applyFontToTextView(this as TextView) }
        helper.getView<View>(R.id.infoText).run { FontManager.applyFontToTextView(this as TextView) }
    }

    /**
     * Every branch sets scale, alpha and foreground explicitly, because recycled item views keep
     * the values a previous row left on them.
     */
    fun applyItemStyle(helper: BaseViewHolder, item: ListItem) {
        if (item.viewType == TYPE_PLACEHOLDER) {
            helper.itemView.setBackgroundColor(Color.TRANSPARENT)
            helper.itemView.scaleX = 1f
            helper.itemView.scaleY = 1f
            helper.itemView.alpha = 1f
            // View.foreground exists only from API 23 (M); older devices use the background for
            // the highlight instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                helper.itemView.foreground = null
            }
            return
        }

        // In selection mode, selected rows are enlarged 2% and highlighted with the accent color
        // at 25% alpha, while unselected rows shrink to 95% and fade to 60% alpha.
        if (selectionMode) {
            if (item.isSelected) {
                // Selected state
                helper.itemView.scaleX = 1.02f
                helper.itemView.scaleY = 1.02f
                helper.itemView.alpha = 1.0f

                val highlightColor = themeStyle.accentColor.colorWithAlpha(0.25f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    helper.itemView.foreground = ColorDrawable(highlightColor)
                } else {
                    helper.itemView.setBackgroundColor(highlightColor)
                }
            } else {
                // Normal selection mode state
                helper.itemView.scaleX = 0.95f
                helper.itemView.scaleY = 0.95f
                helper.itemView.alpha = 0.6f
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    helper.itemView.foreground = null
                } else if (item.viewType != TYPE_NOTE_LARGE && item.viewType != TYPE_IMAGE_LARGE) {
                    val typedValue = TypedValue()
                    mContext.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    helper.itemView.setBackgroundResource(typedValue.resourceId)
                }
            }
        } else {
            // Normal mode
            helper.itemView.scaleX = 1f
            helper.itemView.scaleY = 1f
            helper.itemView.alpha = 1f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                helper.itemView.foreground = null
            }

            // For large items, skip applying the default background to preserve the custom rounded background
            if (item.viewType == TYPE_NOTE_LARGE || item.viewType == TYPE_IMAGE_LARGE) {
                return
            }

            val typedValue = TypedValue()
            mContext.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            val resId = typedValue.resourceId
            // A resourceId of 0 means the attribute did not resolve to a resource, so the row
            // falls back to a transparent background.
            if (resId != 0) {
                helper.itemView.setBackgroundResource(resId)
            } else {
                helper.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * A null URI clears any request still attached to the recycled view and hides it, so stale
     * thumbnails never show in empty slots.
     */
    fun loadThumbnail(imageView: ImageView, uri: Uri?) {
        if (uri == null) {
            Glide.with(imageView).clear(imageView)
            imageView.hide()
            return
        }

        imageView.show()
        Glide.with(imageView)
                .asBitmap()
                .load(uri)
                .addRequestListener({ _, _, _, _ ->
                    onLayoutChangedDynamically.onLayoutChanged()
                    imageView.setImageDrawable(themeStyle.imageTintColor.colorWithAlpha(0.1f).roundedBackground(DimenUtils.dpToPxRadius(5f)))
                    true
                }, { _, _, _, _, _ ->
                    imageView.show()
                    false
                })
                .into(imageView)
    }

    /**
     * Toggle selection for a specific position
     */
    fun toggleSelection(position: Int) {
        // An out-of-range position returns without effect. Only that row is rebound, which reruns
        // applyItemStyle with the new flag.
        val item = data.getOrNull(position) ?: return
        item.isSelected = !item.isSelected
        notifyItemChanged(position)
    }
}
