package app.dialog2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import app.blur.MenuDialog
import app.dialog.DialogAction
import app.extensions.ResourceUtils
import app.extensions.tintDrawable2
import me.drarebex.leafnote.R
import me.drarebex.leafnote.theme.ThemeStyle
import widget.InputView

/** A fresh dialog spec; chain the with* calls, then build() and display(). */
fun newDialogBuilder(): MenuDialog.NoteDialogBuilder = MenuDialog.NoteDialogBuilder()

fun MenuDialog.NoteDialogBuilder.withTitle(title: CharSequence?): MenuDialog.NoteDialogBuilder = setTitle(title)

/**
 * A one-line editor tinted with [color], prefilled with [content]. [required] is the caller's
 * statement that an empty input is not a value; the callers check the input themselves.
 */
@Suppress("UNUSED_PARAMETER")
fun MenuDialog.NoteDialogBuilder.withEditor(
        context: Context,
        color: Int,
        content: CharSequence? = null,
        required: Boolean = false,
        maxLength: Int = 0
): MenuDialog.NoteDialogBuilder = setEditor(tintColor = color, content = content, maxLength = maxLength)

/** Cancel closes the dialog; confirm hands the dialog, the action and the content view to [onPositive]. */
fun MenuDialog.NoteDialogBuilder.withBottomButtons(
        onPositive: (MenuDialog, DialogAction?, InputView?) -> Unit
): MenuDialog.NoteDialogBuilder = setButtons { dialog, action, content ->
    if (dialog != null) onPositive(dialog, action, content)
}

fun MenuDialog.display(fm: FragmentManager, tag: String?) = showDialog(fm, tag)

/**
 * The input field's icon, tinted with the theme's secondary text colour: the Kotlin face of
 * DialogCustomKt.getTintedBackgroundDrawable, so the Kotlin helpers need not wait for that facade.
 */
fun ThemeStyle.createIconDrawable(): Drawable =
    tintDrawable2(ResourceUtils.getDrawable(R.drawable.drawableInputBackground), textColorSecondary)
