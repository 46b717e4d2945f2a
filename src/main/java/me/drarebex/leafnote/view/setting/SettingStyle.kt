/*
 * Builds the style settings screen from a preference XML and wires its theme, code style, editor
 * style, CSS and font entries to other screens or a font picker. Summaries are refreshed when
 * preferences are created, on each resume, on theme-change callbacks and after an activity result,
 * so values changed on the screens launched from here show up on return. The fragment registers
 * itself as a theme listener at the end of onCreatePreferences and unregisters in onDestroy. When
 * the repository reports a VIP user, the font entry first runs a chain of checks on stored values
 * and shows a dialog instead if any of them fails.
 */
package me.drarebex.leafnote.view.setting

import android.content.Intent
import android.os.Bundle
import android.preference.Preference
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.PopupMenu
import app.syredex.ThemeSettingsFragment
import app.common2.getCurrentThemeStyle
import app.drarerio.DialogKt.showMessageDialog
import app.extensions.ResourceUtils
import extensions.tintDrawable2
import app.font.CSSManager
import app.font.FontManager
import popup.PopupMenuHelper
import viewmodel.ConfigViewModel
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.model.NoteCSS
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import user.repo.AppRepo

class SettingStyle : BaseSetting<ConfigViewModel>(), ThemeUtils.ThemeListener {

    /**
     * Returns without showing anything if the preference's view cannot be found. The item ids 1
     * and 2 given to add are the ones matched in the click listener, so both places must change
     * together.
     */
    private fun showPopupMenu(anchorPref: Preference) {
        // Anchor the popup menu to the view of the given preference
        val prefView = findPreferenceView(anchorPref) ?: return
        val popupMenu = PopupMenu(activity, prefView, Gravity.TOP or Gravity.END)
        popupMenu.menu.add(0, 1, 0, R.string.stringIdPickFont)
            .setIcon(tintDrawable2(
                ResourceUtils.getDrawable(R.drawable.drawablePickFont),
                getCurrentThemeStyle().imageTintColor))
        popupMenu.menu.add(0, 2, 1, R.string.stringIdResetFont)
            .setIcon(tintDrawable2(
                ResourceUtils.getDrawable(R.drawable.drawableResetFont),
                getCurrentThemeStyle().imageTintColor))
        PopupMenuHelper.setForceShowIcon(popupMenu.menu, true)
        popupMenu.setOnMenuItemClickListener { item ->
            if (item.itemId == 1) {
                FontManager.pickFont(this@SettingStyle)
            } else if (item.itemId == 2) {
                FontManager.resetFont()
                // Uses the same key as onCreatePreferences and onActivityResult; after a reset the
                // summary is cleared rather than reread from FontManager.
                findPreference("__set_font__").summary = ""
            }
            true
        }
        popupMenu.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call at the end of onCreatePreferences.
        ThemeUtils.getInstance().removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Code style and CSS are chosen on screens started from this one, so returning here
        // rereads both.
        refreshSummaries()
    }

    /**
     * The code style chosen depends on whether the current theme is dark.
     */
    private fun refreshSummaries() {
        // Code style part
        val codeStyle = Shield.getCodeStyle(ThemeUtils.getInstance().getTheme().isDarkTheme, 28)
        findPreferenceByTitle(R.string.stringIdCodeStyle)?.summary = codeStyle.styleName
        // CSS
        val css = CSSManager.loadCustomCSSList().find {
            it.isUse
        } ?: NoteCSS.DEFAULT
        findPreferenceByTitle(R.string.stringIdCss)?.summary = css.name
    }

    override fun getPreferenceXml(): Int = R.xml.xmlSetStyle

    override fun onCreatePreferences(savedInstanceState: Bundle?) {
        setPreferenceIconRes(R.string.stringIdTheme, R.drawable.drawableTheme)?.run {
            // The same rule as onThemeChanged; both must stay in step so the summary does not
            // change on the first theme callback.
            summary = if (Shield.isFollowSystem()) {
                ResourceUtils.getString(R.string.stringIdFollowSystem)
            } else {
                ThemeUtils.getInstance().getTheme().styleName
            }
            setOnPreferenceClickListener {
                FragmentContainer.forClassWithTitle(
                    ThemeSettingsFragment::class.java,
                    ResourceUtils.getString(R.string.stringIdThemeSettings)
                ).start(activity)
                true
            }
        }

        setPreferenceIconRes(R.string.stringIdCodeStyle, R.drawable.drawableCodeStyle)?.run {
            setOnPreferenceClickListener {
                // The non-null assertion throws if the fragment is no longer attached when
                // clicked.
                CodeStyleSettingFragment.start(activity!!, 0)
                true
            }
        }

        setPreferenceIconRes(R.string.stringIdEditorStyles, R.drawable.drawableEditorStyles)?.run {
            setOnPreferenceClickListener {
                SettingEditorStyles.launchFromActivity(activity, 0)
                true
            }
        }

        setPreferenceIconRes(R.string.stringIdCss, R.drawable.drawableCss)?.run {
            setOnPreferenceClickListener {
                CSSListFragment.start(activity, 0)
                true
            }
        }

        setPreferenceIconByKey("__set_font__", R.drawable.drawableFont)?.run {
            summary = FontManager.getFontName()
            setOnPreferenceClickListener {
                // Non-VIP users skip this whole block and go straight to the font picker or menu.
                if (AppRepo.instance.isVip()) {
                    val ut = Shield.getPremiumType()
                    val uuser = KV.get().getString("__user")
                    var mut: AppGoodsType? = null
                    // With no stored user, or JSON without VIP info, mut stays null and fails the
                    // check below.
                    if (!TextUtils.isEmpty(uuser)) {
                        val model = JSON.fromJson(uuser!!, DeviceUserVo::class.java)
                        mut = model?.vipInfo?.type
                    }

                    // Both the premium type ut and the stored VIP type mut must appear in this
                    // list.
                    val ac = listOf<AppGoodsType>(
                        AppGoodsType.SVIP,
                        AppGoodsType.THREE_DAY_TRAIL_SVIP,
                        AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                        AppGoodsType.AUX_SVIP,
                        AppGoodsType.SVIP_YEARLY,
                    )

                    var b1 = false
                    val hashEnc = Shield.isUserPro()
                    if (!TextUtils.isEmpty(hashEnc)) {
                        // The stored value must split on underscores into exactly three parts: a
                        // case-insensitive "true", a millisecond timestamp and a digest.
                        val arr = hashEnc!!.split("_")
                        if (arr.isNotEmpty() && arr.size == 3
                            && "true".equals(arr[0], true)) {
                            val ss = arr[1].toLongOrNull()
                            // Because of abs the timestamp may lie up to 60000 ms on either side
                            // of now; one taken 90 seconds earlier fails.
                            if (ss != null && kotlin.math.abs(System.currentTimeMillis() - ss) <= 60000L) {
                                // The digest is recomputed from the timestamp's text plus the
                                // fixed suffix and must equal the third part exactly.
                                val md5v = EncryptUtils.sha256(ss.toString() + "####")
                                if (TextUtils.equals(md5v, arr[2])) {
                                    b1 = true
                                }
                            }
                        }
                    }

                    // Any failed condition shows the dialog and consumes the click without opening
                    // a picker.
                    if (!b1 || !ut.isSVip()
                        || ac.indexOf(ut) < 0 || mut == null || ac.indexOf(mut) < 0
                    ) {
                        showMessageDialog(null).show(getActivityFragmentManager(), "premium-require-dialog")
                        return@setOnPreferenceClickListener true
                    }
                }
                // An existing custom font gets the pick-or-reset menu; otherwise the picker opens
                // directly.
                if (FontManager.hasCustomFont()) {
                    showPopupMenu(it)
                } else {
                    FontManager.pickFont(this@SettingStyle)
                }
                true
            }
        }

        refreshSummaries()
        // Registered after the summaries are set, so later theme changes overwrite only the theme
        // summary.
        ThemeUtils.getInstance().addListener(this)
    }

    override fun onThemeChanged(themeStyle: ThemeStyle) {
        findPreferenceByTitle(R.string.stringIdTheme)?.summary = if (Shield.isFollowSystem()) {
            ResourceUtils.getString(R.string.stringIdFollowSystem)
        } else {
            ThemeUtils.getInstance().getTheme().styleName
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // FontManager receives every result and decides from requestCode and resultCode; the font
        // summary is reread afterwards even for unrelated results.
        FontManager.handleFontPickResult(requestCode, resultCode, data)
        findPreference("__set_font__").summary = FontManager.getFontName()
    }
}
