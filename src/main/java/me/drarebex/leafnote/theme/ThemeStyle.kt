package me.drarebex.leafnote.theme

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import me.drarebex.leafnote.R

/**
 * The app's colour themes. FOLLOW_SYSTEM is the default.
 */
enum class ThemeStyle(
    val id: Int,
    @StyleRes val style: Int,
    val isDarkTheme: Boolean,
    @ColorInt val primaryColor: Int,
    @ColorInt val accentColor: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val foregroundColor: Int,
    @ColorInt val foregroundColorLight: Int,
    @ColorInt val textColorPrimary: Int,
    @ColorInt val textColorSecondary: Int,
    @ColorInt val imageTintColor: Int,
    val topBackground: String? = null,
    /** Whether choosing this theme needs the premium plan. */
    val premiumRequired: Boolean = false,
) {
    FOLLOW_SYSTEM(0, R.style.AppTheme, false, 0xFF3F51B5.toInt(), 0xFF2979FF.toInt(), 0xFFFFFFFF.toInt(),
        0xFFF2F2F2.toInt(), 0xFFFAFAFA.toInt(), 0xDE000000.toInt(), 0x8A000000.toInt(), 0xFF616161.toInt()),
    BLUE_DARK(1, R.style.AppTheme, true, 0xFF1A237E.toInt(), 0xFF82B1FF.toInt(), 0xFF121212.toInt(),
        0xFF1E1E1E.toInt(), 0xFF2C2C2C.toInt(), 0xFFFFFFFF.toInt(), 0xB3FFFFFF.toInt(), 0xFFBDBDBD.toInt());

    /** The colour of thin dividers and outlines on this theme's background. */
    @get:ColorInt
    val dividerColor: Int get() = if (isDarkTheme) 0x1FFFFFFF else 0x1F000000

    /** The name shown for this theme in the settings, from its constant: BLUE_DARK gives "Blue Dark". */
    val styleName: String get() = name.lowercase().split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }

    companion object {
        @JvmStatic
        fun all(): List<ThemeStyle> = entries.toList()

        /** The theme with this id; FOLLOW_SYSTEM when none has it. */
        @JvmStatic
        fun fromId(id: Int): ThemeStyle = entries.firstOrNull { it.id == id } ?: FOLLOW_SYSTEM
    }
}
