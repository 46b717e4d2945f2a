/*
 * Keeps the user's note CSS styles as one JSON list in key-value storage, and turns the style in
 * use into a stylesheet for the current theme and editor settings. Each change loads the list
 * through loadCustomCSSList, edits the entries and writes the whole list back through
 * saveCustomCSSList, which then tells registered listeners. A grid dialog offers edit, rename,
 * use, copy and delete for one style. Some of these entries are gated by checks that combine the
 * stored user record with short-lived tokens from Shield. The object registers itself with
 * ThemeUtils when first used, so generateCSS follows the current theme.
 */
package app.font

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.blur.dismissDialog
import app.syredex.SyreDexFragment
import app.dialog2.addConfirmButton
import app.dialog2.addContent
import app.dialog2.addHeader
import app.dialog2.addInputField
import app.dialog2.addMessage
import app.dialog2.addTitle
import app.dialog2.createDialogBuilder
import app.drarerio.DialogKt.showMessageDialog
import app.dialog2.settingGrid
import app.extensions.ToastHelper
import app.extensions.drawable
import app.extensions.string
import app.extensions.tintDrawable2
import app.drarerio.applyCornerBackground
import app.menu.SettingItem
import user.repo.AppRepo
import app.dialog.content.SimpleEditor
import files.ImageType
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.model.EditorStyle
import me.drarebex.leafnote.model.NoteCSS
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import kotlin.jvm.JvmStatic
import com.google.gson.reflect.TypeToken

object CSSManager : ThemeUtils.ThemeListener {

    /**
     * Ids of the grid entries, matched in the click handler's when block in showCSSSettingGrid.
     */
    const val ITEM_EDIT_PRIMARY = 0
    const val ITEM_EDIT_SECONDARY = 1
    const val ITEM_RENAME = 2
    const val CSS_LIMIT_BASIC = 2
    const val ITEM_USE = 3
    const val ITEM_COPY = 4
    const val ITEM_DELETE = 5
    const val CSS_LIMIT_PRO = 5

    /**
     * Cached theme, replaced by onThemeChanged. generateCSS reads it to choose between the dark
     * and light style.
     */
    private var themeStyle = ThemeUtils.instance.theme
    /**
     * Registered listeners, called in the order they were added. addListener keeps out duplicates.
     */
    private val listeners = ArrayList<Listener>()

    init {
        // Runs once, on the object's first use. From then on the object receives every theme
        // change.
        ThemeUtils.instance.addListener(this)
    }

    /**
     * onCSSListChanged follows each saved change. onCSSSelected follows a style being chosen, or
     * the style in use being updated.
     */
    interface Listener {
        fun onCSSListChanged()
        fun onCSSSelected(css: NoteCSS)
    }

    @JvmStatic
    fun loadCustomCSSList(): List<NoteCSS> {
        // Each call parses a fresh list, so callers can change its entries freely and must save
        // them to keep the changes.
        val css = KV.get().getString("___custom_css_list")
        val typeOfSrc = object : TypeToken<ArrayList<NoteCSS>>() {}.type
        val list = JSON.listFrom<NoteCSS>(css!!, typeOfSrc)
        // A missing or empty stored list yields a one-entry list holding only the built-in
        // default.
        if (list.isNullOrEmpty()) {
            return listOf<NoteCSS>(NoteCSS.DEFAULT)
        }
        // The default entry's stored styles are overwritten with the built-in ones, so edits
        // stored for it never reach callers.
        val defaultCSS = list.find { it.isDefault }
        defaultCSS?.lightStyle = NoteCSS.DEFAULT.lightStyle
        defaultCSS?.darkStyle = NoteCSS.DEFAULT.darkStyle
        return list
    }

    @JvmStatic
    fun generateCSS(type: ImageType, force: Boolean = false): String {
        // textColor is an ARGB int. For example, 0xFF336699 formats as "FF336699", and dropping
        // the first two characters gives "#336699".
        val editorStyle = Shield.getEditorStyle(this.themeStyle.isDarkTheme, 27)

        // "#RRGGBB", alpha dropped from the ARGB color
        val colorStyle = "#" + String.format("%08X", editorStyle.textColor).substring(2)
        // A type with a language gets top-only padding, fixed 15px code text and a transparent
        // code background.
        val scanned = type.language != null
        // force turns wrapping on whatever the stored word-break setting is.
        val word_break = force || EditorStyleManager.getWordBreak()
        val align = EditorStyleManager.getContentAlign()
        val textsize = EditorStyleManager.getTextSize()
        val paragraphMarginBottom = EditorStyleManager.getParagraphMarginBottom()
        // The first entry flagged isUse wins. With none flagged, the built-in default is used.
        var customCss = CSSManager.loadCustomCSSList().firstOrNull { it.isUse }
        if (customCss == null) customCss = NoteCSS.DEFAULT
        // If the chosen entry lacks a style for the current theme, the default's style for that
        // theme is used instead.
        val css = if(this.themeStyle.isDarkTheme) {
            customCss.darkStyle ?: NoteCSS.DEFAULT.darkStyle!!
        } else {
            customCss.lightStyle ?: NoteCSS.DEFAULT.lightStyle!!
        }
        // Each placeholder is replaced literally and case-sensitively. With textsize 16,
        // $leafnote_textsize becomes "16px" and $leafnote_smalltextsize becomes "14px".
        return css
            .replace("\$leafnote_padding", if (scanned) "27px 0 0 0" else "27px 15px 15px 15px", false)
            .replace("\$leafnote_textsize", textsize.toString() + "px", false)
            .replace("\$leafnote_color", if (editorStyle == EditorStyle.DEFAULT) if (this.themeStyle.isDarkTheme) "#e6e6e6" else "#333333" else colorStyle, false)
            .replace("\$leafnote_textalign", align.cssValue, false)
            .replace("\$leafnote_codetextsize", if (scanned) "15px" else "100%", false)
            .replace("\$leafnote_codebreak", if (word_break) "word-break:break-word;white-space:pre-wrap;" else "word-break:normal;white-space:pre;", false)
            .replace("\$leafnote_codebackgroundcolor", if (scanned) "transparent" else if (this.themeStyle.isDarkTheme) "rgba(0, 0, 0, 0.5)" else "rgba(255, 255, 255, 0.5)", false)
            .replace("\$leafnote_smalltextsize", (textsize - 2).toString() + "px", false)
            .replace("\$leafnote_paragraph_margin_bottom", paragraphMarginBottom.toString() + "px", false)
    }

    @JvmStatic
    fun addListener(listener: Listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener)
        }
    }

    @JvmStatic
    fun showCSSSettingGrid(fm: FragmentManager, context: Context, css: NoteCSS) {
        val style = ThemeUtils.instance.theme
        val items = listOf(
                SettingItem(
                        id = ITEM_EDIT_PRIMARY,
                        title = string(R.string.css_edit_primary),
                        icon = drawable(R.drawable.ic_css_edit_primary).tintDrawable2(style.imageTintColor),
                        visible = !css.isDefault
                ),
                SettingItem(
                        id = ITEM_EDIT_SECONDARY,
                        title = string(R.string.css_edit_secondary),
                        icon = drawable(R.drawable.ic_css_edit_secondary).tintDrawable2(style.imageTintColor),
                        visible = !css.isDefault
                ),
                SettingItem(
                        id = ITEM_RENAME,
                        title = string(R.string.css_rename),
                        icon = drawable(R.drawable.ic_css_rename).tintDrawable2(style.imageTintColor),
                        visible = !css.isDefault
                ),
                SettingItem(
                        id = ITEM_USE,
                        title = string(R.string.css_use),
                        icon = drawable(R.drawable.ic_css_use).tintDrawable2(style.imageTintColor),
                        isPremium = AppRepo.getInstance().isVip
                ),
                SettingItem(
                        id = ITEM_COPY,
                        title = string(R.string.css_copy),
                        icon = drawable(R.drawable.ic_css_copy).tintDrawable2(style.imageTintColor),
                        isPremium = AppRepo.getInstance().isVip
                ),
                SettingItem(
                        id = ITEM_DELETE,
                        title = string(R.string.css_delete),
                        icon = drawable(R.drawable.ic_css_delete).tintDrawable2(Color.RED),
                        visible = !css.isDefault
                )
        )

        val visibleItems = items.filter { it.visible }

        val builder = createDialogBuilder()
                .applyCornerBackground(!AppManager.isLandscape() && !AppManager.isTablet())
                .addMessage(text = css.name ?: string(R.string.css_unnamed))
        builder.settingGrid(visibleItems) { dlg, item ->
            val needPremium = AppRepo.getInstance().isVip
            // Premium options stay locked unless a verified pro subscription is present
            if ((item.isPremium)) {
                // When the super-premium check fails and isVip is set, a message dialog opens and
                // the grid stays open. In every other case the action runs.
                if (!isSuperPremiumVerified()) {
                    if (needPremium) {
                        showMessageDialog(null).showDialog(fm, "premium-require-dialog")
                        return@settingGrid
                    }
                }
            }
            when (item.id) {
                ITEM_EDIT_PRIMARY -> SyreDexFragment.show(context, css, true)
                ITEM_EDIT_SECONDARY -> SyreDexFragment.show(context, css, false)
                ITEM_RENAME -> this.showRenameDialog(context, fm, css)
                ITEM_USE -> this.useCustomCSS(css)
                ITEM_COPY -> this.copyCustomCSS(css, fm)
                ITEM_DELETE -> this.deleteCustomCSS(css)
                else -> {

                }
            }
            // Reached after any action, including an unknown id, and closes the grid.
            dlg.dismissDialog()
        }
        builder.build().showDialog(fm, "folder-options")
    }

    @JvmStatic
    fun showCustomCSSTip(fm: FragmentManager) {
        createDialogBuilder()
                .addTitle(string(R.string.custom_css_tip_title))
                .addContent(string(R.string.custom_css_tip_message))
                .build()
                .showDialog(fm, "custom-css-tip-dialog")
    }

    /**
     * Caps the list size before copying. A VIP user without verified premium is stopped at 2
     * entries and sees a dialog. A verified user is stopped at 5 and sees a toast.
     */
    private fun copyCustomCSS(css: NoteCSS, manager: FragmentManager) {
        val cssList = this.loadCustomCSSList().toMutableList()

        val isPremium = isPremiumVerified()
        val isSuperPremium = isSuperPremiumVerified() || isPremium || isSuperPremiumVerified()

        if (AppRepo.getInstance().isVip && !isSuperPremium && cssList.size >= 2) {
            showMessageDialog(String.format(string(R.string.css_copy_limit_premium),
                    1, 4))
                    .showDialog(manager, "premium-required")
            return
        } else if (isSuperPremium && cssList.size >= 5) {
            ToastHelper.showText(String.format(string(R.string.css_copy_limit_pro),
                    4))
            return
        }

        // The copy is neither default nor in use, so it can be edited and the current selection
        // stays where it is.
        val newCSS = css.copy()
        newCSS.isDefault = false
        newCSS.isUse = false
        newCSS.name = css.name + "_copied"
        // The name gets a suffix until it is unique. "Dark" becomes "Dark_copied"; if that is
        // taken it becomes "Dark_copied_1", then "Dark_copied_2", and so on.
        var count = 1
        while (cssList.any { it.name == newCSS.name }) {
            newCSS.name = css.name + "_copied" + "_" + count
            count++
        }
        cssList.add(newCSS)
        saveCustomCSSList(cssList)
        // saveCustomCSSList has already notified, so listeners receive onCSSListChanged twice
        // here.
        notifyListenersChanged()
    }

    @JvmStatic
    fun useCustomCSS(css: NoteCSS) {
        // The passed object is flagged too, because it may not be one of the freshly loaded
        // entries.
        css.isUse = true
        val cssList = this.loadCustomCSSList()
        // Entries are matched by name, so every entry whose name equals css.name is marked in use
        // and all others are cleared.
        cssList.forEach { it.isUse = it.name == css.name }
        saveCustomCSSList(cssList)
        notifyCSSSelected(css)
    }

    private fun deleteCustomCSS(css: NoteCSS) {
        val cssList = this.loadCustomCSSList().toMutableList()
        // Removes every entry with that name.
        cssList.removeAll { it.name == css.name }
        // When the deleted style was in use, the first remaining entry takes over. If nothing
        // remains, an empty list is saved, and loading turns it back into the default.
        if (css.isUse) {
            cssList.firstOrNull()?.isUse = true
        }
        saveCustomCSSList(cssList)
        notifyListenersChanged()
    }

    @JvmStatic
    fun updateCustomCSS(css: NoteCSS) {
        // Copies both theme styles into each entry whose name matches. The name and flags stay as
        // stored.
        val cssList = this.loadCustomCSSList()
        cssList.forEach {
            if (it.name == css.name) {
                it.darkStyle = css.darkStyle
                it.lightStyle = css.lightStyle
            }
        }
        saveCustomCSSList(cssList)
        // Uses the passed object's isUse flag, not the stored one, to choose which notification to
        // send.
        if (css.isUse) {
            notifyCSSSelected(css)
        } else {
            notifyListenersChanged()
        }
    }

    private fun saveCustomCSSList(cssList: List<NoteCSS>) {
        // The whole list is stored under a single key, replacing what was there.
        val css = JSON.toJson(cssList)
        KV.get().put("___custom_css_list", css)
        notifyListenersChanged()
    }

    private fun notifyListenersChanged() {
        this.listeners.forEach { it.onCSSListChanged() }
    }

    private fun notifyCSSSelected(css: NoteCSS) {
        this.listeners.forEach { it.onCSSSelected(css) }
    }

    override fun onThemeChanged(themeStyle: ThemeStyle) {
        // Only caches the theme. Listeners are not told, so the next generateCSS call picks it up.
        this.themeStyle = themeStyle
    }

    private fun showRenameDialog(context: Context, manager: FragmentManager, css: NoteCSS) {
        // Loaded when the dialog opens. The confirm handler checks names against this snapshot and
        // saves it.
        val originItems = this.loadCustomCSSList().toMutableList()
        val hintColor = app.extensions.ResourceUtils.getAttrColor(context, R.attr.inputHintColor)
        createDialogBuilder()
                .addHeader(string(R.string.css_rename))
                .addInputField(context, hintColor, content = css.name ?: "", singleLine = true, maxLines = 1, maxLength = 50)
                .addConfirmButton(onClick = confirm@{ dlg, _, content ->
                    val edt = content as SimpleEditor
                    val name = edt.text?.toString()
                    // An empty name is ignored and the dialog stays open.
                    if (TextUtils.isEmpty(name)) {
                        return@confirm
                    }
                    // Uses equality to skip the style being renamed, so keeping its own name is
                    // allowed.
                    if (originItems.any { it.name == name && it != css }) {
                        ToastHelper.showRes(R.string.css_name_exists)
                        return@confirm
                    } else {
                        // Every entry carrying the old name is renamed.
                        val toChange = originItems.filter { it.name == css.name }
                        toChange.forEach { it.name = name }
                        saveCustomCSSList(originItems)
                        notifyListenersChanged()
                    }
                    dlg.dismiss()
                })
                .build()
                .showDialog(manager, "css-name-editor")
    }

    private fun readUserGoodsType(): AppGoodsType? {
        // Parses the stored user record and returns its VIP type, or null when no record is
        // stored.
        val user = KV.get().getString("__user")
        return if (!TextUtils.isEmpty(user)) JSON.fromJson(user, DeviceUserVo::class.java)?.vipInfo?.type else null
    }

    private fun isPremiumVerified(): Boolean {
        val premiumType = Shield.getPremiumType()
        val userType = readUserGoodsType()
        val types = listOf(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP,
                AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP)
        val token = Shield.isUserPremium()
        // Every condition must hold: a fresh token, a Shield type that is a VIP type in the list,
        // and a stored user type also in the list.
        return isTokenValid(token) && premiumType.isVip() && types.indexOf(premiumType) >= 0
                && userType != null && types.indexOf(userType) >= 0
    }

    private fun isSuperPremiumVerified(): Boolean {
        val premiumType = Shield.getPremiumType()
        val userType = readUserGoodsType()
        val types = listOf(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY)
        val token = Shield.isUserPro()
        // Works like isPremiumVerified, but uses the pro token and the SVIP types.
        return isTokenValid(token) && premiumType.isSVip() && types.indexOf(premiumType) >= 0
                && userType != null && types.indexOf(userType) >= 0
    }

    // A token reads "true_<millis>_<sha256 of millis and salt>" and is only accepted within one minute
    private fun isTokenValid(token: String?): Boolean {
        if (TextUtils.isEmpty(token)) return false
        val parts = token!!.split("_")
        // Needs exactly three underscore-separated parts, with the first equal to "true" in any
        // case.
        if (parts.isEmpty() || parts.size != 3 || !"true".equals(parts[0], true)) return false
        // A non-numeric time part rejects the token.
        val time = parts[1].toLongOrNull() ?: return false
        // The age check uses the absolute difference, so times up to a minute ahead are also
        // accepted. With the clock at 1,000,000 and a token time of 950,000, the difference is
        // 50,000 and passes. The hash must then match the time digits plus a fixed suffix.
        return Math.abs(System.currentTimeMillis() - time) <= 60000L
                && TextUtils.equals(EncryptUtils.sha256(time.toString() + "####"), parts[2])
    }
}
