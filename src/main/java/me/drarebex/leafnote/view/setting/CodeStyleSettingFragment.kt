/*
 * Lets the user pick an editor code style from a swipeable pager, where the style list is the dark
 * or the light set depending on the current theme. On the confirm menu item, the code works out
 * two subscription tiers by combining a time-stamped flag from Shield with the VIP type stored in
 * the cached user record, then checks the selected style's requirements against them. A style the
 * user's tier doesn't allow only opens a message dialog; otherwise the style is applied through
 * EditorStyleManager, RESULT_OK is set, and the screen is closed. The companion starters open this
 * screen inside a FragmentContainer for a result.
 */
package me.drarebex.leafnote.view.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.codestyle.CodeStyleAdapter
import app.config.TrackManager
import viewmodel.ConfigViewModel
import app.drarerio.DialogKt.showMessageDialog
import app.extensions.ResourceUtils
import app.font.EditorStyleManager
import app.tracking.TrackedScreen
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentViewpagerBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.model.CodeStyle
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import user.repo.DeviceRepo
import kotlin.jvm.JvmStatic
import kotlin.math.abs

@TrackedScreen(name = "code_style")
class CodeStyleSettingFragment : ThemeFragment<ConfigViewModel, FragmentViewpagerBinding>() {
    /**
     * Built on first access, so the theme check runs once per fragment instance; the pager and the
     * confirm handler share this adapter, and its codeStyles list is indexed by the pager
     * position.
     */
    val styleAdapter by lazy {
        CodeStyleAdapter(requireContext(),
            if (isDarkTheme2()) {
                CodeStyle.Companion(null).getDarkStyle()
            } else {
                CodeStyle.Companion(null).getLightStyle()
            })
    }

    override fun onActivityCreated(onSaveInstanceState: Bundle?) {
        super.onActivityCreated(onSaveInstanceState)

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menuCodeStyle, menu)
    }

    /**
     * All three entitlement checks are evaluated on every menu selection, before the item id is
     * inspected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val premiumType1 = Shield.getPremiumType()
        // The cached user JSON under "__user"; an empty string or a JSON parse that yields null
        // leaves userVipVo1 null, which fails the premium check.
        val userStr1 = KV.get().getString("__user")
        val userVipVo1 = if (!TextUtils.isEmpty(userStr1)) {
            JSON.fromJson(userStr1, DeviceUserVo::class.java)?.vipInfo
        } else {
            null
        }?.type
        // The premium check passes only if both Shield's premium type and the stored VIP type are
        // in this list.
        val vipTypeList1 = listOf(
            AppGoodsType.VIP,
            AppGoodsType.THREE_DAY_TRAIL_VIP,
            AppGoodsType.SEVEN_DAY_TRAIL_VIP,
            AppGoodsType.AUX_VIP
        )
        // The flag reads "true_<timestamp>_<sha256>" and is valid for one minute.
        val userPremium = Shield.isUserPremium().run premium@{
            // An empty flag, a flag without exactly three "_" parts, or a first part other than
            // "true" (case ignored) falls through to false.
            if (!TextUtils.isEmpty(this)) {
                split("_").run {
                    if (size == 3 && "true".equals(get(0), true)) {
                        get(1).toLongOrNull()?.run {
                            // For example, with a now of 1000000 and a stamp of 950000, the
                            // difference of 50000 passes; get(2) must then equal sha256 of
                            // "950000####", because get resolves to the split list while this is
                            // the parsed Long.
                            return@premium abs(System.currentTimeMillis() - this) <= 60000
                                    && TextUtils.equals(EncryptUtils.sha256("$this####"), get(2))
                                    && premiumType1.isVip() && vipTypeList1.indexOf(premiumType1) >= 0
                                    && userVipVo1 != null && vipTypeList1.indexOf(userVipVo1) >= 0
                        }
                    }
                }
            }
            // A stamp that is not a number reaches this line as well, since toLongOrNull returns
            // null.
            false
        }
        val premiumType2 = Shield.getPremiumType()
        val userStr2 = KV.get().getString("__user")
        val userVipVo2 = if (!TextUtils.isEmpty(userStr2)) {
            JSON.fromJson(userStr2, DeviceUserVo::class.java)?.vipInfo
        } else {
            null
        }?.type
        val vipTypeList2 = listOf(
            AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY
        )
        // It uses the same flag format as above, but with the SVIP list and isSVip.
        val userPro = Shield.isUserPro().run pro@{
            if (!TextUtils.isEmpty(this)) {
                split("_").run {
                    if (size == 3 && "true".equals(get(0), true)) {
                        get(1).toLongOrNull()?.run {
                            if (abs(System.currentTimeMillis() - this) <= 60000
                                    && TextUtils.equals(EncryptUtils.sha256("$this####"), get(2))
                                    && premiumType2.isSVip() && vipTypeList2.indexOf(premiumType2) >= 0
                                    && userVipVo2 != null && vipTypeList2.indexOf(userVipVo2) >= 0
                            ) {
                                return@pro true
                            }
                        }
                    }
                }
            }
            // When the SVIP check fails, the result falls back to the premium result, so userPro
            // is true for either tier.
            userPremium
        }
        val premiumType3 = Shield.getPremiumType()
        val userStr3 = KV.get().getString("__user")
        val userVipVo3 = if (!TextUtils.isEmpty(userStr3)) {
            JSON.fromJson(userStr3, DeviceUserVo::class.java)?.vipInfo
        } else {
            null
        }?.type
        val vipTypeList3 = listOf(
            AppGoodsType.SVIP,
            AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY
        )
        // It repeats the SVIP check but without the fallback, so userProfessional is true only for
        // the SVIP tier.
        val userProfessional = Shield.isUserPro().run professional@{
            if (!TextUtils.isEmpty(this)) {
                split("_").run {
                    if (size == 3 && "true".equals(get(0), true)) {
                        get(1).toLongOrNull()?.run {
                            return@professional abs(System.currentTimeMillis() - this) <= 60000
                                    && TextUtils.equals(EncryptUtils.sha256("$this####"), get(2))
                                    && premiumType3.isSVip() && vipTypeList3.indexOf(premiumType3) >= 0
                                    && userVipVo3 != null && vipTypeList3.indexOf(userVipVo3) >= 0
                        }
                    }
                }
            }
            false
        }

        when (item.itemId) {
            R.id.idConfirm -> {
                // This reads the style under the current pager page, so the adapter must already
                // be attached by initView.
                val style = styleAdapter.codeStyles[binding.pager.currentItem]
                // The professional requirement is checked first. A style with both flags must pass
                // both checks, and each failure shows the same dialog tag and leaves the current
                // style unchanged.
                if (style.professionalRequired && !userProfessional) {
                    showMessageDialog(null).show(childFragmentManager, "premium-required")
                    return super.onOptionsItemSelected(item)
                } else if (style.premiumRequired && !userPro) {
                    showMessageDialog(null).show(childFragmentManager, "premium-required")
                    return super.onOptionsItemSelected(item)
                }
                TrackManager.trackLegacyWithLabel("code_theme_set", style.name)
                // The extra device action is recorded only for professional styles, after the tier
                // check has passed.
                if (style.professionalRequired) {
                    DeviceRepo.getInstance().trackAction(65539)
                }
                EditorStyleManager.setCodeStyle(style)
                // The caller gets RESULT_OK only on a successful apply; the early returns above
                // don't set a result.
                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initView(savedInstanceState: Bundle?) {
        TrackManager.trackLegacy("code_theme_entry")
        // Keeps up to three pages on each side of the current one, so nearby style previews stay
        // built while the user swipes.
        binding.pager.offscreenPageLimit = 3
        binding.pager.adapter = styleAdapter
        binding.shadowView.alpha = 1f
    }

    companion object {
        /**
         * start fragment
         *
         * @param activity launch from activity
         */
        @JvmStatic fun start(activity: Activity, requestCode: Int = 0) {
            // Both overloads default requestCode to 0 and use the same title string, differing
            // only in whether the activity or the fragment receives the result.
            FragmentContainer.forClassWithTitle(CodeStyleSettingFragment::class.java,
                ResourceUtils.getString(R.string.stringIdTitle)
            ).startForResult(activity, requestCode)
        }

        /**
         * start fragment for result
         *
         * @param fragment launch from fragment
         */
        @JvmStatic fun start(fragment: Fragment, requestCode: Int = 0) {
            FragmentContainer.forClassWithTitle(CodeStyleSettingFragment::class.java,
                ResourceUtils.getString(R.string.stringIdTitle)
            ).startForResult(fragment, requestCode)
        }
    }
}
