/*
 * Shows the editor styles for the current light or dark theme as a list, followed by one trailing
 * placeholder row. Each style row previews a short sample text in that style, and tapping a row
 * either applies the style or shows a dialog when the style needs an entitlement the user lacks.
 * The entitlement result is worked out once, when the lazy adapter is first built during
 * setupView, and every binder and click handler reuses it. Callers open the screen through the
 * companion launchers for a result, and after a style is applied the screen sets RESULT_OK and
 * goes back.
 */
package me.drarebex.leafnote.view.setting

import adapters.createAdapter
import app.config.TrackManager
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import app.drarerio.DialogKt.showMessageDialog
import adapter.dsl.onItemChildClick
import adapter.dsl.onItemClick
import app.font.EditorStyleManager
import app.extensions.ResourceUtils
import extensions.withAlpha
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.model.EditorStyle
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import user.repo.DeviceRepo
import app.tracking.TrackedScreen
import app.adapter.setViewVisible
import viewmodel.ConfigViewModel

/**
 * Config editor style
 */
@TrackedScreen(name = "editor_style")
class SettingEditorStyles : ThemeFragment<ConfigViewModel, LayoutSimpleListBinding>() {

    /**
     * Sample text shown in every style row, so styles can be compared on the same words; the
     * binder picks one of these three texts from the locale flags below.
     */
    private val poemEnglish = "A single leaf begins the tale,\nA quiet thought sets out to sail.\nEach word you write, a growing tree—\nIn LeafNote lives your memory."
    private val poemChineseB = "我在頁面種下一顆字，\n它開成一朵思緒。\n風從指尖經過，\n句子有了溫度。"
    private val poemChineseA = "我在页面种下一颗字，\n它开成一朵思绪。\n风从指尖经过，\n句子有了温度。"

    /**
     * Both flags are read once, when the fragment is constructed. premiumEnabled holds the
     * Chinese-locale check and proEnabled holds the simplified-Chinese check. The binder tests
     * proEnabled first, so simplified Chinese gets poemChineseA, any other Chinese locale gets
     * poemChineseB, and every other locale gets poemEnglish.
     */
    private val premiumEnabled = AppManager.isChineseLocale()
    private val proEnabled = AppManager.isSimplifiedChinese()

    /**
     * Using the adapter here triggers its lazy creation, and with it the entitlement check. The
     * data is the theme's style list with one SelectableItem appended, so the placeholder row is
     * always last.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        TrackManager.trackLegacy("editor_theme_entry")

        val editorStyles = if (ThemeUtils.getInstance().getTheme().isDarkTheme)
            EditorStyle.Companion().darkStyle else EditorStyle.Companion().lightStyle

        adapter.openLoadAnimation(SlideInBottomAnimation())
        binding.recyclerView.adapter = adapter
        binding.emptyView.hide()

        // Copies the styles into a mutable list typed as EditorListItem, so that a SelectableItem
        // can be added beside the EditorStyle values.
        adapter.setNewData(editorStyles.toMutableList<EditorListItem>().apply {
            add(SelectableItem())
        })
        binding.shadowView.attachRecyclerView(binding.recyclerView)
    }

    /**
     * Lazy, so the entitlement values are captured the first time the adapter is used. They are
     * not re-evaluated while this fragment instance is alive, even after the one-minute window has
     * passed.
     */
    private val adapter: BaseQuickAdapter<EditorListItem, BaseViewHolder> by lazy {
        createAdapter {
            // A flag counts only as "true_<timestamp>_<sha256>" with a timestamp within one minute,
            // and only if both the current goods type and the cached user's VIP type are in the list.
            val isPremium = Shield.getPremiumType()
            // If the cached user JSON is missing or empty, userType stays null, and that alone
            // makes pro false.
            val userJson = KV.get().getString("__user")
            val userType = if (!TextUtils.isEmpty(userJson)) {
                JSON.fromJson(userJson!!, DeviceUserVo::class.java)?.vipInfo?.type
            } else null
            val vipTypes = listOf(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP,
                AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP)
            val isProValue = Shield.isUserPremium()
            val pro = if (!TextUtils.isEmpty(isProValue)) {
                // Any value that does not split into exactly three parts fails the check. A
                // non-numeric middle part also fails, because toLongOrNull returns null and null
                // == true is false.
                val attr = isProValue!!.split("_")
                attr.isNotEmpty() && attr.size == 3
                    && attr[0].equals("true", ignoreCase = true)
                    && (attr[1].toLongOrNull()?.let {
                        // Worked example: if the timestamp is 90,000 ms away from the current time
                        // in either direction, abs gives 90,000, which is above 60,000, so the
                        // check fails. The third part must equal the SHA-256 of the timestamp
                        // followed by a fixed suffix.
                        abs(System.currentTimeMillis() - it) <= 60 * 1000L &&
                                TextUtils.equals(EncryptUtils.sha256("$it####"), attr[2])
                                && isPremium.isVip() && vipTypes.indexOf(isPremium) >= 0
                                && userType != null && vipTypes.indexOf(userType) >= 0
                    } == true)
            } else false

            // Repeats the same check for the SVIP tier, using isUserPro, isSVip and the SVIP goods
            // list, and it re-reads the cached user.
            val svipPremiumType = Shield.getPremiumType()
            val svipUserJson = KV.get().getString("__user")
            val svipUserType = if (!TextUtils.isEmpty(svipUserJson)) {
                JSON.fromJson(svipUserJson!!, DeviceUserVo::class.java)?.vipInfo?.type
            } else null
            val svipTypes = listOf(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY)
            val isValueValue = Shield.isUserPro()
            val value = if (!TextUtils.isEmpty(isValueValue)) {
                val attr = isValueValue!!.split("_")
                attr.isNotEmpty() && attr.size == 3
                    && attr[0].equals("true", ignoreCase = true)
                    && (attr[1].toLongOrNull()?.let {
                        abs(System.currentTimeMillis() - it) <= 60 * 1000L &&
                                TextUtils.equals(EncryptUtils.sha256("$it####"), attr[2])
                                && svipPremiumType.isSVip() && svipTypes.indexOf(svipPremiumType) >= 0
                                && svipUserType != null && svipTypes.indexOf(svipUserType) >= 0
                    } == true)
            } else false

            // Passing either tier's check unlocks premium styles.
            val isProOrPremium = value || pro
            val theme = ThemeUtils.getInstance().getTheme()

            // A selected placeholder shows its title in the primary text color on a transparent
            // background. An unselected one hides the text by making it transparent and tints the
            // background with the accent color at 10% alpha.
            withType(SelectableItem::class.java, R.layout.itemPlaceholder) {
                itemBinderBlock = { baseViewHolder, selectableItem ->
                    baseViewHolder.setTextColor(R.id.itemTitle,
                        if (selectableItem.selected) theme.textColorPrimary else Color.TRANSPARENT)
                    baseViewHolder.setBackgroundColor(R.id.itemTitle,
                        if (!selectableItem.selected) theme.accentColor.withAlpha(0.1f) else Color.TRANSPARENT)
                }
                // Only sets selected to true and never back to false. notifyItemChanged re-runs
                // the binder so the new colors appear.
                onItemChildClick(R.id.itemTitle) { baseQuickAdapter, _, i ->
                    (baseQuickAdapter.getItem(i) as? SelectableItem)?.let { it.selected = true }
                    baseQuickAdapter.notifyItemChanged(i)
                }
            }

            withType(EditorStyle::class.java, R.layout.itemEditorStyle) {
                itemBinderBlock = { baseViewHolder, editorStyle ->
                    val isDefault = editorStyle == EditorStyle.DEFAULT
                    val image = baseViewHolder.getView<AppCompatImageView>(R.id.itemIcon)
                    if (isDefault) {
                        // The default style clears the preview image and uses the theme's text
                        // color, so it follows the app theme instead of drawing a style
                        // background.
                        image.setImageDrawable(null)
                        baseViewHolder.setTextColor(R.id.itemTitle, theme.textColorPrimary)
                    } else {
                        editorStyle.applyBackground(image!!)
                        baseViewHolder.setTextColor(R.id.itemTitle, editorStyle.textColor)
                    }

                    val poem = if (proEnabled)
                        poemChineseA
                    else if (premiumEnabled)
                        poemChineseB
                    else
                        poemEnglish
                    baseViewHolder.setText(R.id.itemTitle, poem)

                    setViewVisible(baseViewHolder, R.id.premiumBadge, !editorStyle.premiumRequired || isProOrPremium)
                }

                onItemClick { baseQuickAdapter, _, i ->
                    (baseQuickAdapter.getItem(i) as? EditorStyle)?.let {
                        TrackManager.trackLegacyWithLabel("editor_theme_set", it.name)
                        // For a locked style, only the dialog is shown under the
                        // "premium-required" tag. Nothing is applied and the screen stays open.
                        if (it.premiumRequired && !isProOrPremium) {
                            showMessageDialog(null).show(childFragmentManager, "premium-required")
                        } else {
                            if (it.premiumRequired) {
                                // This action is tracked only when an entitled user applies a
                                // premium style.
                                DeviceRepo.getInstance().trackAction(65538L)
                            }
                            // The style is saved before the result is set. setResult comes before
                            // onBackPressed, so the result is already in place when the activity
                            // finishes. The Intent is empty, so callers get only the result code.
                            EditorStyleManager.setEditorStyle(it)
                            activity?.setResult(Activity.RESULT_OK, Intent())
                            activity?.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    /**
     * Common type that lets one adapter hold both the style rows and the placeholder row.
     */
    interface EditorListItem

    class SelectableItem(var selected: Boolean = false) : EditorListItem

    companion object {
        /**
         * Opens this fragment inside FragmentContainer with the editor-styles title, and the
         * result goes to the given activity. requestCode defaults to 0.
         */
        @JvmStatic
        fun launchFromActivity(activity: Activity, requestCode: Int = 0) =
                FragmentContainer.forClassWithTitle(
                    SettingEditorStyles::class.java,
                    ResourceUtils.getString(R.string.stringIdEditorStyles)
                ).startForResult(activity, requestCode)

        /**
         * Same as launchFromActivity, but the result goes to the given fragment.
         */
        @JvmStatic
        fun launchFromFragment(fragment: Fragment, requestCode: Int = 0) =
                FragmentContainer.forClassWithTitle(
                    SettingEditorStyles::class.java,
                    ResourceUtils.getString(R.string.stringIdEditorStyles)
                ).startForResult(fragment, requestCode)
    }
}
