package app.lorvara

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.editor.model.EditActionType
import app.extensions.ResourceUtils
import me.drarebex.leafnote.R

/**
 * The buttons of the editor's shortcut bar, under the ids the markdown edit actions carry
 * (EditorShortcutManager.SHORTCUT_n; 4 is not used), and the image and link buttons under the ids
 * of their edit actions, which BottomShortcutHandler.handleShortcut opens its pickers for.
 * [titleRes] names a string resource where one exists, otherwise [label] is the title.
 */
enum class ShortcutType(
    val id: Int,
    private val label: String,
    @StringRes private val titleRes: Int? = null,
    @StringRes val summary: Int? = null,
    @DrawableRes val iconRes: Int = R.drawable.drawablePlaceholder,
    val isBottomVisible: Boolean = true,
) {
    CURSOR_LEFT(0, "←"),
    CURSOR_RIGHT(1, "→"),
    MATH_JAX(2, "∑", R.string.stringIdMathJaxTitle),
    TABLE(3, "▦", R.string.stringIdTableSizeTitle),
    DATE(5, "📅", R.string.stringIdDate),
    PASTE(6, "⎘"),
    PARENTHESES(7, "( )"),
    BRACKETS(8, "[ ]"),
    BRACES(9, "{ }"),
    FORMATTED(10, "`"),
    MERMAID(11, "mermaid"),
    SNIPPET(12, "✂", R.string.stringIdSnippetTitle),
    IMAGE(EditActionType.IMAGE.code, "image", R.string.stringIdImageTitle, iconRes = R.drawable.drawableAlbumIcon),
    LINK(EditActionType.LINK.code, "link", R.string.stringIdLink, iconRes = R.drawable.drawableLinkIcon);

    val title: String get() = titleRes?.let { ResourceUtils.getString(it) } ?: label

    /** The icon the shortcut order list shows. */
    val icon: Int get() = iconRes

    companion object {
        @JvmStatic
        fun getShortcutsById(): Map<Int, ShortcutType> = values().associateBy { it.id }
    }
}
