package app.menu

import android.graphics.drawable.Drawable

/**
 * One cell of a settings grid: [visible] false leaves it out, [isPremium] marks an option that
 * needs premium.
 */
class SettingItem(
    private val id: Int,
    private val title: CharSequence,
    private val icon: Drawable,
    val visible: Boolean = true,
    private val isPremium: Boolean = false,
) : SettingItemBase {
    override fun getId(): Int = id
    override fun getTitle(): CharSequence = title
    override fun getIcon(): Drawable = icon
    override fun isPremium(): Boolean = isPremium
    override fun isBeta(): Boolean = false
    override fun isEnabled(): Boolean = true
    override fun isVisible(): Boolean = visible
}
