package app.menu

import android.graphics.drawable.Drawable
import app.about.StyleItem.BgStyle

/**
 * The settings-menu form of [OptionItem] that the menu data uses, by its own argument names:
 * [tag] is the id, [checked] whether the row is shown, [needEnter] whether the icon is tinted,
 * [important] whether the row is an alert, [needVIP] whether it needs premium, [position] its
 * background in its group and [description] the text beside the title.
 */
fun OptionItem(
    tag: Int,
    title: CharSequence,
    icon: Drawable,
    position: BgStyle? = null,
    description: CharSequence? = null,
    enable: Boolean = true,
    checked: Boolean = true,
    needEnter: Boolean = true,
    important: Boolean = false,
    needVIP: Boolean = false,
): OptionItem = OptionItem(tag, title, icon, enable, checked, needEnter, important, needVIP, false, position, null, description, false)
