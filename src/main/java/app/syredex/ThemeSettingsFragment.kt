/*
 * Shows every ThemeStyle in a list and applies the style the user taps. The adapter is built
 * lazily on its first use in onViewCreated. At that moment it captures the current theme, the
 * premium type, the stored VIP type and a pro flag, and every bound row reads these captured
 * values, so they are not refreshed while the screen is open. Tapping a premium style without the
 * pro flag opens a message dialog. Otherwise the style is set through ThemeUtils and the screen
 * goes back.
 */
package app.syredex

import adapters.createAdapter
import app.config.TrackManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import app.drarerio.DialogKt.showMessageDialog
import app.background.createBackground
import adapter.dsl.onItemClick
import app.extensions.DimenUtils
import extensions.clip2
import app.viewext.addRequestListener
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import user.repo.DeviceRepo
import app.tracking.TrackedScreen
import app.adapter.setViewBackground
import app.adapter.setViewVisible
import viewmodel.ConfigViewModel

/**
 * Theme settings.
 */
@TrackedScreen(name = "themes")
class ThemeSettingsFragment : ThemeFragment<ConfigViewModel, LayoutSimpleListBinding>() {

    /**
     * Everything this block computes before withType is evaluated once per fragment instance, not
     * once per row.
     */
    private val themeAdapter by lazy {
        createAdapter<ThemeStyle, BaseViewHolder> {
            val currentStyle = ThemeUtils.getInstance().theme
            val premiumType: AppGoodsType = Shield.getPremiumType()
            val json = KV.get().getString("__user")
            // The stored user JSON is parsed only when it is non-empty. A missing or empty value,
            // or a parse that yields null, leaves vipType null, and that forces isPro to false.
            val vipType: AppGoodsType? = if (!TextUtils.isEmpty(json)) {
                val user = JSON.fromJson(json!!, DeviceUserVo::class.java)
                user?.vipInfo?.type
            } else {
                null
            }
            val prioritySvipTypes = listOf(
                AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY
            )
            // isPro needs a string of three parts split on underscores: "true", a millisecond
            // timestamp, and the SHA-256 of that timestamp followed by a fixed suffix. A timestamp
            // 30 seconds away from now, in either direction, passes the 60000 ms window; one 61
            // seconds away fails. Both the premium type and the stored VIP type must also appear
            // in prioritySvipTypes.
            val isPro: Boolean = run {
                val isProStr = Shield.isUserPro()
                if (!TextUtils.isEmpty(isProStr)) {
                    val sections = isProStr!!.split("_")
                    if (sections.isNotEmpty() && sections.size == 3 && "true".equals(sections[0], ignoreCase = true)) {
                        val ts = sections[1].toLongOrNull()
                        if (ts != null) {
                            Math.abs(System.currentTimeMillis() - ts) <= 60000L
                                    && TextUtils.equals(EncryptUtils.sha256("$ts####"), sections[2])
                                    && premiumType.isSVip() && prioritySvipTypes.indexOf(premiumType) >= 0
                                    && vipType != null && prioritySvipTypes.indexOf(vipType) >= 0
                        } else false
                    } else false
                } else false
            }
            withType(ThemeStyle::class.java, R.layout.ʾˑ) {
                onBind { helper, item ->
                    val shouldFollowSystem = item === ThemeStyle.FOLLOW_SYSTEM
                    val pc = if (shouldFollowSystem) currentStyle.primaryColor else item.primaryColor
                    val fc = if (shouldFollowSystem) currentStyle.foregroundColor else item.foregroundColor
                    val bc = if (shouldFollowSystem) currentStyle.backgroundColor else item.backgroundColor

                    helper.setText(R.id.Z3, item.styleName)
                    helper.setTextColor(R.id.Z3, pc)
                    helper.setTextColor(R.id.u6, pc)
                    helper.setViewVisible(R.id.u6, !shouldFollowSystem)
                    if (shouldFollowSystem) helper.setText(R.id.u6, R.string.yc)

                    // The ᵎˋ view is shown for styles that need no premium, and for every style
                    // when isPro holds.
                    helper.setViewVisible(R.id.ᵎˋ, !item.premiumRequired || isPro)

                    // && binds tighter than ||. A row counts as selected if it is FOLLOW_SYSTEM
                    // while the app follows the system, or if it is the current style while the
                    // app does not. The accent view ᵎʻ is hidden on the selected row.
                    val shouldShowControls =
                        shouldFollowSystem && Shield.isFollowSystem() || !Shield.isFollowSystem() && item === currentStyle
                    helper.setViewBackground(R.id.ᵎʻ, item.accentColor.createBackground(DimenUtils.dp(10f)))
                    helper.setViewVisible(R.id.ᵎʻ, !shouldShowControls)

                    val ivImage = helper.getView<ImageView>(R.id.ـᴵ)
                    val r = DimenUtils.dp(10f)
                    // The tag records which image this recycled view expects. The listener sets
                    // the bitmap only if the tag still matches, so a late load for an earlier row
                    // cannot overwrite a reused view. With no topBackground, the image is cleared
                    // instead.
                    ivImage.tag = item.topBackground
                    item.topBackground?.let {
                        Glide.with(requireContext()).asBitmap().load(it)
                            .addRequestListener(onResourceReady = { resource, _, _, _, _ ->
                                resource?.takeIf { ivImage.tag == item.topBackground }?.let { loaded ->
                                    var bitmap = loaded

                                    // Cut it
                                    bitmap = clip2(bitmap, 0, 0, bitmap.width, (bitmap.height * 0.5f).toInt())
                                    // Only the top half of the image is kept. A 400 px tall bitmap
                                    // is clipped to a height of 200 from y 0 at full width, then
                                    // cropped to fill the view.
                                    ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                    ivImage.setImageBitmap(bitmap)
                                }
                                true
                            })
                            .submit()
                    } ?: ivImage.setImageDrawable(null)
                    helper.getView<View>(R.id.i7).background = fc.createBackground(r)
                    helper.getView<View>(R.id.Z0).setBackgroundColor(bc)
                }

                onItemClick { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
                    (adapter.getItem(position) as? ThemeStyle)?.let { theme ->
                        TrackManager.trackLegacyWithLabel("app_theme_set", theme.name)
                        // The tapped item is resolved again by id through ThemeStyle.fromId, and
                        // the premium check runs on that resolved style.
                        val tm = ThemeStyle.fromId(theme.id)
                        if (tm.premiumRequired && !isPro) {
                            showMessageDialog(null).show(childFragmentManager, "premium-required")
                        } else {
                            // When a pro user applies a premium style, action 65541 is also
                            // reported to DeviceRepo before the theme is set.
                            if (tm.premiumRequired) DeviceRepo.getInstance().trackAction(65541L)
                            ThemeUtils.getInstance().setTheme(tm)
                            // Going back right after setTheme closes this screen as soon as a
                            // style is chosen.
                            activity?.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    /**
     * The first themeAdapter access here builds the adapter together with its isPro snapshot. The
     * data and the load animation are set before the adapter is attached to the RecyclerView.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        TrackManager.trackLegacy("app_theme_entry")

        themeAdapter.setNewData(ThemeStyle.all())
        themeAdapter.openLoadAnimation(SlideInBottomAnimation())

        binding.recyclerView.adapter = themeAdapter
        // The list always receives the full ThemeStyle.all() data, so the empty view is hidden
        // unconditionally.
        binding.emptyView.hide()
        binding.shadowView.bindTo(binding.recyclerView)
    }
}
