/*
 * Shows the user's custom note CSS styles in a list, where tapping an item applies that style and
 * the more button opens its settings grid. Every reload of the list goes through the cssList
 * LiveData, whose observer pushes each new list into the adapter. Changes that come from
 * CSSManager arrive through the listener callbacks, which also reload the list. On back press, a
 * resultChanged flag decides whether RESULT_OK is set for the caller that started this screen
 * through one of the start helpers.
 */
package me.drarebex.leafnote.view.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.adapter.setViewVisibility
import app.drarerio.DialogKt.showMessageDialog
import extensions.dp
import extensions.getString
import extensions.getAttrColor as getThemeColor
import app.drarerio.BackPressHandler
import app.font.CSSManager
import app.tracking.TrackedScreen
import adapter.dsl.onItemChildClick
import adapter.dsl.onItemClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import drawable.BackgroundKt.createRoundedDrawable
import app.annotation.EventBusReceiver
import viewmodel.ConfigViewModel
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.model.NoteCSS
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import adapters.createAdapter
import kotlin.math.abs

@TrackedScreen(name = "css_list")
@EventBusReceiver(useEventBus = true)
class CSSListFragment: ThemeFragment<ConfigViewModel, LayoutSimpleListBinding>(), BackPressHandler, CSSManager.Listener {

    /**
     * Set when a style is applied from a click or reported through onCSSSelected; it is never
     * reset, so one change is enough to report RESULT_OK on leaving.
     */
    private var resultChanged = false

    /**
     * Holds the latest list from CSSManager.loadCustomCSSList; assigning it on the main thread
     * triggers the observer that refreshes the adapter.
     */
    private val cssList = MutableLiveData<List<NoteCSS>>()

    private val adapter: BaseQuickAdapter<NoteCSS, BaseViewHolder> = createAdapter {
        withType(NoteCSS::class.java, R.layout.item_css) {
            setItemBinderBlock { helper, item ->
                helper.itemView.background =
                    createRoundedDrawable(activity?.let {
                        getThemeColor(it, R.attr.themeCardColor)
                    } ?: Color.WHITE, dp(15f).toFloat())
                helper.setText(R.id.css_name, item.name)
                helper.setViewVisibility(R.id.css_in_use, if (item.isUse) View.VISIBLE else View.GONE)
            }
            onItemClick { adapter, _, position ->
                (adapter.getItem(position) as? NoteCSS)?.let {
                    // The chosen style is applied only when every check below passes; any failure
                    // falls through to the premium dialog.
                    val type = Shield.getPremiumType()
                    val userVo = KV.get().getString("__user")
                    val vipType = if (!TextUtils.isEmpty(userVo))
                        // vipType stays null when the stored string is empty or the JSON gives no
                        // vipInfo, and that alone blocks the style from being applied.
                        JSON.fromJson(userVo!!, DeviceUserVo::class.java)?.vipInfo?.type else null
                    val vipPlans = listOf(AppGoodsType.SVIP,
                        AppGoodsType.THREE_DAY_TRAIL_SVIP,
                        AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                        AppGoodsType.AUX_SVIP,
                        AppGoodsType.SVIP_YEARLY)
                    val userPro = Shield.isUserPro()
                    if (!TextUtils.isEmpty(userPro)) {
                        val contents = userPro!!.split("_")
                        // The string must split into exactly three parts on "_": for example
                        // "TRUE_123_x" passes this test because the first part is compared
                        // ignoring case, while a four-part string is rejected.
                        if (contents.isNotEmpty() && contents.size == 3 && "true".equals(contents[0], true)) {
                            contents[1].toLongOrNull()?.let { time ->
                                val abs = abs(System.currentTimeMillis() - time)
                                // Because abs is used, a timestamp up to 60000 ms in the past or
                                // the future passes, while a 60001 ms difference fails; the third
                                // part must also equal the SHA-256 of the timestamp text followed
                                // by a fixed suffix.
                                if (abs <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(time.toString() + "####"), contents[2])) {
                                    // Valid
                                    if (type.isSVip() && vipPlans.indexOf(type) >= 0 && vipType != null &&  vipPlans.indexOf(vipType) >= 0) {
                                        resultChanged = true
                                        CSSManager.useCustomCSS(it)
                                        cssList.value = CSSManager.loadCustomCSSList()
                                        // Returning here skips the dialog that is shown for every
                                        // failed check.
                                        return@onItemClick
                                    }
                                }
                            }
                        }
                    }
                    showMessageDialog(null).show(childFragmentManager, "premium-require-dialog")
                }
            }
            onItemChildClick(R.id.css_more) { adapter, _, position ->
                (adapter.getItem(position) as? NoteCSS)?.let {
                    CSSManager.showCSSSettingGrid(childFragmentManager, requireContext(), it)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in onViewCreated, so the listener stays registered until the
        // fragment itself is destroyed.
        CSSManager.removeListener(this)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter
        binding.shadowView.attachTo(binding.recyclerView)
        binding.recyclerView.setEmptyView(binding.emptyView)
        cssList.observe(this, Observer {
            adapter.setNewData(it)
        })
        // Loads the list once before registering as a listener, so the first screen does not
        // depend on a callback.
        cssList.value = CSSManager.loadCustomCSSList()
        CSSManager.addListener(this)
    }

    override fun onCSSSelected(css: NoteCSS) {
        cssList.value = CSSManager.loadCustomCSSList()
        resultChanged = true
    }

    override fun onCSSListChanged() {
        cssList.value = CSSManager.loadCustomCSSList()
    }

    override fun onInteraction(source: BackPressHandler.Source, interaction: BackPressHandler.Interaction) {
        // When nothing changed, no result is set and the caller keeps the activity's default
        // result.
        if (resultChanged) {
            this.activity?.setResult(Activity.RESULT_OK, Intent())
        }
        // Always called, so back navigation is never blocked by this screen.
        interaction.proceed()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int = 0) {
            // Both start overloads open this fragment in a titled container for a result, with a
            // requestCode of 0 by default.
            FragmentContainer.forClassWithTitle(
                CSSListFragment::class.java,
                getString(R.string.css_list_title)
            ).startForResult(activity, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int = 0) {
            FragmentContainer.forClassWithTitle(
                CSSListFragment::class.java,
                getString(R.string.css_list_title)
            ).startForResult(fragment, requestCode)
        }
    }
}
